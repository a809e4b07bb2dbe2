/*
 * Builds a request that asks the store-order service for the review status of one order item.
 * setParams must run before getPostParams, which posts the stored item id as its only field. The
 * base address comes from the config singleton's store-order prefix.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class VerifyShopEvaluateRequest extends JSONRequest implements IStrutsAction  {
    private String mOrderItemId;
    public VerifyShopEvaluateRequest(IHttpListener httpListener){
        super(httpListener);
    }

    public void setParams(String orderItemId){
        mOrderItemId=orderItemId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mStoreOrderPrefix;
    }

    @Override
    public String getAction() {
        return "comment/private/mobile/queryStoreOrderReviewStatus.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Posts whatever setParams stored, so a request built without calling it posts a null
        // value.
        nvps.add(new SuningNameValuePair("orderItemId", mOrderItemId));

        return nvps;
    }
}
