/*
 * Builds the POST request that cancels an order by its id, addressed to the member request prefix.
 * setParams stores the id, and getPostParams pairs it with fixed store, catalog and source values
 * on each call.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CancelOrderRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;

    public CancelOrderRequest(IHttpListener listener) {
        super(listener);
    }

    public void setParams(String orderId) {
        this.mOrderId = orderId;

    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNiPhoneAppOrderCancelpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        nvps.add(new BasicNameValuePair("catalogId", "10051"));
        nvps.add(new BasicNameValuePair("orderId", mOrderId));
        // A fixed source marker, the same for every cancel sent through this class.
        nvps.add(new BasicNameValuePair("fromFlag", "orderList"));
        return nvps;
    }

}
