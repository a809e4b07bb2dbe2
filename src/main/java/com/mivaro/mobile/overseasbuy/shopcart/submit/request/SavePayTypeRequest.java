/*
 * Saves the chosen payment type through the cart2 recPayType endpoint under the cloud cart prefix.
 * setParams fills mParams with two fixed operation values and the pay type, and getPostParams
 * returns that list as the form body.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SavePayTypeRequest extends JSONRequest {
    private List<NameValuePair> mParams;

    public SavePayTypeRequest(IHttpListener listener) {
        super(listener);
        this.enableShowParserError(false);
        mParams = new ArrayList<>();
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart2/private/recPayType.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    /**
     * Appends on every call, so use one request per save. payPeriods is added only when payType
     * equals "09"; for any other type, including null, it is dropped, and writing
     * "09".equals(payType) keeps a null payType from throwing.
     */
    public void setParams(String payType, String payPeriods) {
        mParams.add(new AvoidNullNameValuePair("operationTerminal", "01"));
        mParams.add(new AvoidNullNameValuePair("operationChannel", "50"));
        mParams.add(new AvoidNullNameValuePair("payType", payType));
        if ("09".equals(payType)) {
            mParams.add(new AvoidNullNameValuePair("payPeriods", payPeriods));
        }
    }


}
