/*
 * Builds the deposit or balance payment request for an order, posting the order id and prepare
 * type to SNMobilePrePayEppPay over the https prefix. Both values are fixed at construction and
 * sent untrimmed. Here paymentChannel is just "MOBILE", without the version and channel parts the
 * submit requests add.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * @类名 PreparePayRequest
 */
public class PreparePayRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;
    private String mPrepareType;

    public PreparePayRequest(IHttpListener listener, String orderId, String preapareType) {
        super(listener);
        mOrderId = orderId;
        mPrepareType = preapareType;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobilePrePayEppPay";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new SuningNameValuePair("storeId", "10052"));
        list.add(new SuningNameValuePair("catalogId", "10051"));
        list.add(new SuningNameValuePair("langId", "-7"));
        list.add(new SuningNameValuePair("paymentChannel", "MOBILE"));
        list.add(new SuningNameValuePair("orderId", mOrderId));
        // The constructor's preapareType argument is sent under the key payType.
        list.add(new SuningNameValuePair("payType", mPrepareType));
        return list;
    }

}
