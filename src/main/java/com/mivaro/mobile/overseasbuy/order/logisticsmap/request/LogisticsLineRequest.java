/*
 * Describes a logistics route query for one order, with the order id carried in the URL path
 * rather than in post parameters. setParams must be called before getAction reads the id.
 */
package com.mivaro.mobile.overseasbuy.order.logisticsmap.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Logistics line request
 */

public class LogisticsLineRequest extends JSONRequest {

    private static final String ACTION = "logisticsQuery";

    protected String mHost = SuningEBuyConfig.getInstance().mUrl + "logistics/private/";

    private String mOrderId;

    public LogisticsLineRequest(IHttpListener callBack) {
        super(callBack);
        enableShowAll(true);
    }

    public void setParams(String orderId) {
        mOrderId = orderId;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return null;
    }


    @Override
    public String getAction() {
        StringBuffer sb = new StringBuffer(mHost);
        // With orderId "123" the action is the host followed by logisticsQuery_123_1_.do. If
        // setParams was never called, StringBuffer appends the text null instead.
        sb.append(ACTION).append("_").append(mOrderId).append("_1_.do");
        return sb.toString();
    }

    @Override
    public String getPrefix() {
        return "";
    }
}
