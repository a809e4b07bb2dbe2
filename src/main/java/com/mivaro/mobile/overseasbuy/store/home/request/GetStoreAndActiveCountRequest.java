/*
 * Builds the request for the number of stores and same-city activities in one city; setParams must
 * run first, because getAction puts the city id into the action name.
 */
package com.mivaro.mobile.overseasbuy.store.home.request;

import com.mivaro.mobile.overseasbuy.store.base.request.BaseStoreRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * <p>
 * 获取门店及同城活动数量
 * </p>
 */
public class GetStoreAndActiveCountRequest extends BaseStoreRequest {

    private static final String ACTION = "getCountByCityId";

    private String mCityId;

    public GetStoreAndActiveCountRequest(IHttpListener httpListener) {
        super(httpListener);
        enableShowAll(true);
    }

    public void setParams(String cityId) {
        mCityId = cityId;
    }

    @Override
    public String getAction() {
        // City "9173" produces "getCountByCityId_9173.html".
        StringBuffer builder = new StringBuffer(ACTION);
        builder.append("_").append(mCityId).append(".html");
        return builder.toString();
    }
}
