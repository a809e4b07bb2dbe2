/*
 * Posts fixed catalogId and storeId values to the cart-prefixed payment choice action. The class
 * keeps no state, so every instance sends the same two params.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * function:支付方式选择请求
 */
public class PaymentChooseRequest extends JSONRequest implements IStrutsAction {

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    /**
     * enableShowAll(true) is set at construction, as in the card and coupon requests.
     */
    public PaymentChooseRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(true);
    }


    /**
     * Returns 30000 in place of the base class's timeout value. No other request here overrides
     * the timeout.
     */
    @Override
    protected int getTimeOutDuration() {
    	return 30000;
    }

    @Override
    public String getAction() {
        return "SNMobilePaymentChoose";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("catalogId", "10051"));
        nameValuePairs.add(new BasicNameValuePair("storeId", "10052"));
        return nameValuePairs;

    }
}
