/*
 * Describes the HTTP request for one activity's stores near a position. All four parameters are
 * encoded into the action path rather than sent as query fields.
 */
package com.mivaro.mobile.overseasbuy.store.active.request;

import com.mivaro.mobile.overseasbuy.store.base.request.BaseStoreRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * 获取活动门店列表信息
 */
public class GetActiveStoreListRequest extends BaseStoreRequest {
	private static final String ACTION = "getActiveStoreList";

	private String mActiveId;
	private String mCityId;
	private double mLatitude;
	private double mLongitude;

	public GetActiveStoreListRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(true);
	}

	/**
	 * Must be called before getAction; otherwise the strings append as "null" and the coordinates
	 * as 0.0.
	 */
	public void setParams(String activeId, String cityId, double latitude, double longtitude) {
		mActiveId = activeId;
		mCityId = cityId;
		mLatitude = latitude;
		mLongitude = longtitude;
	}

	@Override
	public String getAction() {
		// For example, activeId "A", cityId "C", latitude 31.5 and longitude 118.0 give
		// "getActiveStoreList_A_C_31.5_118.0.html".
		StringBuffer buffer = new StringBuffer(ACTION);
		buffer.append("_").append(mActiveId).append("_").append(mCityId).append("_")
				.append(mLatitude).append("_").append(mLongitude)
				.append(".html");
		return buffer.toString();
	}

}
