/*
 * Builds the POST request that deletes an order by pairing the order id with a status string under
 * the member request prefix. Unlike the other order requests here, it posts no catalogId and puts
 * storeId last.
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

public class OrderDeleteRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;
    private String mState;

    public OrderDeleteRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mMemberReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileDeleteOrder";
    }

    public void setParams(String orderId, String state) {
        this.mOrderId = orderId;
        this.mState = state;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("orderId", mOrderId));
        // The state given to setParams is posted unchanged under the key status.
        nvps.add(new BasicNameValuePair("status", mState));
        nvps.add(new BasicNameValuePair("storeId", "10052"));
        return nvps;
    }

}
