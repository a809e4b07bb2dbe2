/*
 * Describes the HTTP request for all activities in a city, with the city id encoded into the
 * action path.
 */
package com.mivaro.mobile.overseasbuy.store.active.request;

import com.mivaro.mobile.overseasbuy.store.base.request.BaseStoreRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * 描述：获取所有活动列表信息
 */
public class GetAllActiveListRequest extends BaseStoreRequest {
    private static final String ACTION = "getAllActiveList";

    private String mCityId;

    public GetAllActiveListRequest(IHttpListener httpListener) {
        super(httpListener);
        enableShowAll(true);
    }

    public void setParams(String cityId) {
        mCityId = cityId;
    }

    /**
     * With cityId "C" this returns "getAllActiveList_C.html"; if setParams was never called it
     * returns "getAllActiveList_null.html".
     */
    @Override
    public String getAction() {
        StringBuffer buffer = new StringBuffer(ACTION);
        buffer.append("_").append(mCityId).append(".html");
        return buffer.toString();
    }

}
