/*
 * Builds the request for the offline store nearest to a given point. Callers pass the city id and
 * coordinates to setParams before the request runs, and getAction folds all three into the action
 * name.
 */
package com.mivaro.mobile.overseasbuy.store.home.request;

import com.mivaro.mobile.overseasbuy.store.base.request.BaseStoreRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * <p>
 *  获取最近的线下门店
 * </p>
 */
public class GetNearStoreRequest extends BaseStoreRequest {

    private static final String ACTION = "getNearStore";

    private String mCityId;
    private double mLatitude;
    private double mLongitude;

    public GetNearStoreRequest(IHttpListener httpListener) {
        super(httpListener);
        enableShowAll(true);
    }

    public void setParams(String cityId, double latitude, double longitude) {
        mCityId = cityId;
        mLatitude = latitude;
        mLongitude = longitude;
    }

    @Override
    public String getAction() {
        // The city id and both coordinates are joined with underscores, so city "9173" at 31.2,
        // 121.5 gives "getNearStore_9173_31.2_121.5.html".
        StringBuffer builder = new StringBuffer(ACTION);
        builder.append("_").append(mCityId).append("_").append
                (mLatitude).append("_").append(mLongitude).append(".html");
        return builder.toString();
    }
}
