/*
 * Asks the cardcoupon sendVerificationCode endpoint, under the same cloud cart prefix as the cart
 * requests, to send a verification code; the request carries no form fields, only the listener
 * given to the constructor.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SendVerificationCodeRequest extends JSONRequest {


    public SendVerificationCodeRequest(IHttpListener listener) {
        super(listener);
        this.enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cardcoupon/private/sendVerificationCode.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // A fresh empty list on each call, so the POST body never has any fields.
        return new ArrayList<>();
    }
}
