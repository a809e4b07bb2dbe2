/*
 * Request for a single store's detail whose store id is embedded in the action path rather than
 * sent as a parameter.
 */
package com.mivaro.mobile.overseasbuy.store.detail.request;

import com.mivaro.mobile.overseasbuy.store.base.request.BaseStoreRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

/**
 * 门店详情请求
 *
 */
public class GetStoreDetailRequest extends BaseStoreRequest {

    private static final String ACTION = "gateway/getStoreDetail";

    private String mStoreId;

    public GetStoreDetailRequest(IHttpListener processor) {
        super(processor);
        enableShowAll(true);
    }

    public void setParams(String storeId) {
        this.mStoreId = storeId;
    }

    @Override
    public String getAction() {
        StringBuffer buffer = new StringBuffer(ACTION);
        buffer.append("_").append(mStoreId).append(".do");
        return buffer.toString();
    }

}
