/*
 * Builds a payment-check request for one order. It posts the order id with fixed store, catalog
 * and language values to SNMobilePaymentCheckpp over the https prefix. setParams supplies the
 * order id, and the base timeout is kept.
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
 * @类名 PayAgainRequest
 */
public class PayAgainRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;

    public PayAgainRequest(IHttpListener listener) {
        super(listener);
    }

    public void setParams(String orderId) {
        this.mOrderId = orderId;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobilePaymentCheckpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("storeId", "10052"));
        // Passed without trim(), so a null id does not throw here and surrounding spaces are sent
        // as they are.
        list.add(new BasicNameValuePair("orderId", mOrderId));
        list.add(new BasicNameValuePair("catalogId", "10051"));
        list.add(new BasicNameValuePair("langId", "-7"));
        return list;
    }

}
