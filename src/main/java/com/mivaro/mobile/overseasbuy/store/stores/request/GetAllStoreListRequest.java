/*
 * Builds the nearby-store list request, carrying city and coordinates inside the action path
 * rather than as separate parameters. setParams must be called before the request is sent, because
 * getAction reads the fields at that point.
 */
package com.mivaro.mobile.overseasbuy.store.stores.request;

import com.mivaro.mobile.overseasbuy.store.base.request.BaseStoreRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * 附近门店请求类
 * 
 */
public class GetAllStoreListRequest extends BaseStoreRequest {

    private static final String ACTION = "gateway/getAllStoreList";
    private String mCityId;
    private double mLatitude;
    private double mLongitude;

    public GetAllStoreListRequest(
            IHttpListener httpListener) {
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
        StringBuffer buffer = new StringBuffer(ACTION);

        // Example: city "025", latitude 32.0 and longitude 118.8 give
        // "gateway/getAllStoreList_025_32.0_118.8.do". An unset city is appended as "null".
        buffer.append("_")
                .append(mCityId)
                .append("_")
                .append(mLatitude)
                .append("_")
                .append(mLongitude)
                .append(".do");
        return buffer.toString();
    }

}
