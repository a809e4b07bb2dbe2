/*
 * Builds the POST request for DMProcessor. The URL comes from the configured DM prefix and action.
 * The body carries fixed platform and app ids plus the region and DM type set through setParams.
 * setParams must run before the request is sent, or province and city stay null and the type keeps
 * its default "1".
 */
package com.mivaro.mobile.overseasbuy.host.dm.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DMRequest extends JSONRequest implements IStrutsAction {

	/**
	 * Fixed ids sent in the appId and platform fields of every request.
	 */
	private static final String APP_ID = "1";
	private static final String PLATFORM_ID = "2";

	// 地区ID
	private String mCityId;
	private String mProvinceId;
	private String mDmType = "1";

	public DMRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	// 设置地区ID
	public void setParams(String... params) {
		// Reads exactly three positions, in the order province, city, type; fewer than three
		// arguments throws ArrayIndexOutOfBoundsException.
		mProvinceId = params[0];
		mCityId = params[1];
		mDmType = params[2];
	}

	@Override
	public String getPrefix() {
		// Base URL and action both come from the shared SuningEBuyConfig instance, so changing the
		// configuration changes the endpoint.
		return SuningEBuyConfig.getInstance().mDmRequestUrl;
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mDmRequestAction;
	}

	@Override
	public List<NameValuePair> getPostParams() {

		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new SuningNameValuePair("platform", PLATFORM_ID));
		list.add(new SuningNameValuePair("appId", APP_ID));
		list.add(new SuningNameValuePair("provinceId", mProvinceId));
		list.add(new SuningNameValuePair("cityId", mCityId));
		// districtId and storeId are always sent as empty strings.
		list.add(new SuningNameValuePair("districtId", ""));
		list.add(new SuningNameValuePair("storeId", ""));
		list.add(new SuningNameValuePair("dmType", mDmType));
		return list;
	}
}
