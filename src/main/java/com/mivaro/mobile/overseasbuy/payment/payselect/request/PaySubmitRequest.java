/*
 * Submits the chosen payment for an order to SNMobilePaySubmitpp over the https prefix with a
 * 30-second timeout. All nine values arrive in one setParams call, which must come before
 * getPostParams. The request sends them with fixed store, catalog and language fields, plus a
 * payment channel string that carries the app version and source channel id.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PaySubmitRequest extends JSONRequest implements IStrutsAction {

    private String mOrderId;
    private String mPolicyId;
    private String mPhoneNumber;
    private String mSubCodpolicyId;
    private boolean isPrepay = false;
    private String mPrepay;
    private String mSubPolicyId;
    private String mPassword;
    private String mVerificationCode;

    public PaySubmitRequest(IHttpListener listener) {
        super(listener);
    }

    @Override
    protected int getTimeOutDuration() {
        return 30 * 1000;
    }

    /**
     * Arguments map by position: codpolicyId fills subCodpolicyId and need fills isPrepay. Every
     * string except password must be non-null, because getPostParams trims them.
     */
    public void setParams(String orderId, String policyId, String phoneNumber, String codpolicyId, boolean need, String prepay, String password, String subPolicyId, String verificationCode) {
        this.mOrderId = orderId;
        this.mPolicyId = policyId;
        this.mPhoneNumber = phoneNumber;
        this.mSubCodpolicyId = codpolicyId;
        this.isPrepay = need;
        this.mPrepay = prepay;
        this.mPassword = password;
        this.mSubPolicyId = subPolicyId;
        this.mVerificationCode = verificationCode;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobilePaySubmitpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> list = new ArrayList();
        list.add(new BasicNameValuePair("catalogId", "10051"));
        list.add(new BasicNameValuePair("langId", "-7"));
        list.add(new BasicNameValuePair("storeId", "10052"));
        list.add(new BasicNameValuePair("orderId", mOrderId.trim()));
        list.add(new BasicNameValuePair("policyId", mPolicyId.trim()));
        list.add(new BasicNameValuePair("subCodpolicyId", mSubCodpolicyId.trim()));
        list.add(new BasicNameValuePair("prepay", mPrepay.trim()));
        // Sent as the text "true" or "false".
        list.add(new BasicNameValuePair("isPrepay", String.valueOf(isPrepay).trim()));
        list.add(new BasicNameValuePair("orderPlacerTel", mPhoneNumber.trim()));
        // The password is the only value sent without trim(), so any spaces in it are kept.
        list.add(new BasicNameValuePair("eppPayPwd", mPassword));
        list.add(new BasicNameValuePair("subpolicyid", mSubPolicyId.trim()));
        list.add(new BasicNameValuePair("validateCode", mVerificationCode.trim()));
        // Same "MOBILE|02|01|version|channel" layout as EpaSDKPayRequest, built here by string
        // concatenation.
        list.add(new BasicNameValuePair("paymentChannel", "MOBILE|02|01|" + SuningEBuyApplication.getInstance().getVersionName() + "|" + FunctionUtils.SOURCE_CHANNEL_ID));
        return list;
    }

}
