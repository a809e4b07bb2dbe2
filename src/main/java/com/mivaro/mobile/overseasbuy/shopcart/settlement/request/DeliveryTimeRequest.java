/*
 * Requests delivery time data by posting fixed storeId and catalogId values to an action read from
 * the config singleton. The class keeps no state, so every instance sends the same request.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取时间段
 */
public class DeliveryTimeRequest extends JSONRequest {

    /**
     * The prefix is empty, and the action is the configured value itself, read on each call.
     */
    @Override
    public String getPrefix() {
        return "";
    }

    @Override
    public String getAction() {
        return SuningEBuyConfig.getInstance().mDeliveryTimeUrl;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("storeId","10052"));
        nvps.add(new BasicNameValuePair("catalogId","10051"));
        return nvps;
    }

    public DeliveryTimeRequest(IHttpListener httpResponseListener) {
        super(httpResponseListener);
        enableShowParserError(false);
    }
}
