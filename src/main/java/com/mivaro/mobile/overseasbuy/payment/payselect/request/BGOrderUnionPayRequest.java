/*
 * Builds the request that sends an order into the UnionPay multi-payment process. The URL comes
 * from the cart request prefix in the shared config plus the action name. setParams must supply
 * the order id before getPostParams runs.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @类名 BGOrderUnionPayRequest
 */
public class BGOrderUnionPayRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;
    private String mPayMode;

    public BGOrderUnionPayRequest(IHttpListener listener,String payMode) {
        super(listener);
        this.mPayMode = payMode;
    }

    @Override
    protected int getTimeOutDuration() {
        // Allows 90 seconds, against the 30 seconds PaySubmitRequest uses.
        return 90 * 1000;
    }

    public void setParams(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;

    }

    @Override
    public String getAction() {
        return "SNMTRedirectMultiPaymentProcessCmd";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("storeId", "10052"));
        list.add(new BasicNameValuePair("catalogId", "10051"));
        list.add(new BasicNameValuePair("langId", "-7"));
        // trim() is called here, so a null order id throws NullPointerException. Every other field
        // sent is a fixed constant.
        list.add(new BasicNameValuePair("orderId", mOrderId.trim()));
        list.add(new BasicNameValuePair("policyId", "11613"));
        list.add(new BasicNameValuePair("subPolicyId", "20002"));

        list.add(new BasicNameValuePair("channel", "0"));

        return list;
    }

}
