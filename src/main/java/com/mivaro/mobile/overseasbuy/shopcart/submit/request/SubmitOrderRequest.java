/*
 * Submits the order through the cart2 submitOrderHide endpoint under the cloud cart prefix.
 * setParams assembles the form body in mParams from the memo JSON, identity and payer data,
 * installment choice and sale channel, plus a terminal version string built from the app's version
 * name and the source channel id; getPostParams returns that list.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.AvoidNullNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class SubmitOrderRequest extends JSONRequest {
    private List<NameValuePair> mParams;

    public SubmitOrderRequest(IHttpListener listener) {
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
        return "cart2/private/submitOrderHide.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        return mParams;
    }

    /**
     * Appends to mParams on every call, so call it once per request. salesPerson and
     * alliancePromoJson are always sent as empty strings. installments is skipped when null or
     * empty, so the server then gets no installments key at all; every other argument is always
     * sent, even when empty.
     */
    public void setParams(String orderMemoJson, String idNumber, String installments, String saleChannel,String payName, String payIdNumber) {
        mParams.add(new AvoidNullNameValuePair("salesPerson", ""));
        //提交订单格式："MOBILE|02|03|" + 版本号 + "|" + 渠道号
        mParams.add(new AvoidNullNameValuePair("terminalVersion", "MOBILE|02|03|" + SuningEBuyApplication.getInstance().getVersionName() + "|" + FunctionUtils.SOURCE_CHANNEL_ID));
        mParams.add(new AvoidNullNameValuePair("idNumber", idNumber));
        mParams.add(new AvoidNullNameValuePair("alliancePromoJson", ""));
        mParams.add(new AvoidNullNameValuePair("orderMemoJson", orderMemoJson));
        if (!TextUtils.isEmpty(installments)) {
            mParams.add(new AvoidNullNameValuePair("installments", installments));
        }
        mParams.add(new AvoidNullNameValuePair("saleChannel", saleChannel));
        mParams.add(new AvoidNullNameValuePair("payIdNumber", payIdNumber));
        mParams.add(new AvoidNullNameValuePair("payName", payName));
    }

}
