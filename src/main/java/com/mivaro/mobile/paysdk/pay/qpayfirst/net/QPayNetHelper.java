/*
 * Builds the quick-pay and account-payment requests of a cashier flow and hands each reply to a
 * caller-registered NetDataListener. Each send method reads values from a Bundle, nests them in
 * HashMaps, serializes them to JSON with fastjson, encrypts the text with
 * SdkEncrypt.pbeLocalEncrypt, and posts it as one "data" form field. The URL is a path appended to
 * ConfigNetwork's sdkServiceUrl. Each reply goes to a private Response.Listener, which may turn
 * the reply's "data" object into a model stored on the CashierBean before calling the matching
 * listener field. Some send methods share one Response.Listener, and two handlers also copy a
 * returned payOrderId into the SNPay singleton.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.net;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.core.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.model.quickpay.SecurityBean;
import com.mivaro.mobile.paysdk.model.quickpay.SignCardCheck;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;
import com.mivaro.mobile.paysdk.utils.JsonUtils;
import com.mivaro.mobile.paysdk.utils.SdkEncrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单都提交请求
 */
public class QPayNetHelper extends NetDataHelper {
    /**
     * Callback targets, one per reply kind, filled by the setters below. Each field holds a single
     * listener, so a later setter call replaces the earlier one. A field that is still null when
     * its reply arrives makes the matching Response.Listener skip the reply entirely, so the
     * setter must run before the request is sent or at least before it completes.
     */
    private NetDataListener<CashierBean> accountPayment;
    private NetDataListener<CashierBean> signCardCheck;
    private NetDataListener<CashierBean> quickPayRechargeSms;
    private NetDataListener<CashierBean> recharge;
    private NetDataListener<CashierBean> quickPayPaymentSms;
    private NetDataListener<CashierBean> quickPayPayment;
    private NetDataListener<CashierBean> accountPaymentSms;
    private NetDataListener<CashierBean> validateAccountPaymentSms;

    public void setAccountPayment(NetDataListener<CashierBean> mAccountPayment) {
        this.accountPayment = mAccountPayment;
    }

    public void setSignCardCheck(NetDataListener<CashierBean> mSignCardCheck) {
        this.signCardCheck = mSignCardCheck;
    }

    public void setQuickPayRechargeSms(NetDataListener<CashierBean> quickPayRechargeSms) {
        this.quickPayRechargeSms = quickPayRechargeSms;
    }

    public void setRecharge(NetDataListener<CashierBean> recharge) {
        this.recharge = recharge;
    }

    public void setQuickPayPaymentSms(NetDataListener<CashierBean> quickPayPaymentSms) {
        this.quickPayPaymentSms = quickPayPaymentSms;

    }

    public void setQuickPayPayment(NetDataListener<CashierBean> quickPayPayment) {
        this.quickPayPayment = quickPayPayment;
    }

    public void setAccountPaymentSms(NetDataListener<CashierBean> accountPaymentSms) {
        this.accountPaymentSms = accountPaymentSms;
    }

    public void setValidateAccountPaymentSms(NetDataListener<CashierBean> validateAccountPaymentSms) {
        this.validateAccountPaymentSms = validateAccountPaymentSms;
    }

    /**
     * Handles card/signCardCheck.do replies. When the reply JSON has a "data" key, that object is
     * parsed into a SignCardCheck and stored with setData. The bean reaches the listener either
     * way, so a reply without "data", or one whose "data" fails to parse, arrives without setData
     * having been called.
     */
    private Response.Listener<CashierBean> mSignCardCheckListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (null != signCardCheck) {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject.has("data")) {
                    try {
                        // This local shadows the listener field only inside the try block; the
                        // onUpdate call below sits outside the block and so uses the field, not
                        // the parsed model.
                        SignCardCheck signCardCheck = new SignCardCheck(jsonObject.getJSONObject("data"));
                        response.setData(signCardCheck);
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }

                }
                signCardCheck.onUpdate(response);
            }
        }
    };

    /**
     * Asks card/signCardCheck.do about a card for an order. The body has four flat string fields,
     * each read with an empty-string default; for example a Bundle holding only cardNo yields
     * payOrderId, tradeOrderId and orderType as empty strings next to the card number. The reply
     * is routed through mSignCardCheckListener to the signCardCheck field.
     */
    public void sendSignCardCheckRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));
        dataParams.put("tradeOrderId", StringUtil.getBundleString(data, "tradeOrderId", ""));
        dataParams.put("cardNo", StringUtil.getBundleString(data, "cardNo", ""));
        dataParams.put("orderType", StringUtil.getBundleString(data, "orderType", ""));
        // Map values become JSON values here: nested maps turn into nested objects and Boolean
        // entries into JSON true/false, which is why later bodies mix strings and booleans.
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // Only the encrypted text is put into the request parameters; the plain JSON body is not
        // added to nvps.
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        // The path is appended with no separator added, so sdkServiceUrl must already end with the
        // "/" the path needs; otherwise its last segment and "card" run together into one segment.
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("card/signCardCheck.do");
        String url = requestURL.toString();
        // This helper is passed as the last constructor argument and again to the queue call
        // below, while the success reply goes to mSignCardCheckListener.
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mSignCardCheckListener, this);
        // Calling this method twice queues two requests; nothing here drops a repeat, and both
        // replies report to the same signCardCheck field.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Shared by sendQuickPayRechargeSmsRequest and sendSecondQuickPayRechargeSmsRequest, so
     * replies from either reach quickPayRechargeSms and cannot be told apart by which listener
     * fires. A "data" object becomes a QuickPaySmsBean; without one, or on a parse error, the bean
     * is forwarded without setData.
     */
    private Response.Listener<CashierBean> mQuickPayRechargeSmsListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (null != quickPayRechargeSms) {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject.has("data")) {
                    try {
                        QuickPaySmsBean quickPaySmsBean = new QuickPaySmsBean(jsonObject.getJSONObject("data"));
                        response.setData(quickPaySmsBean);
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }

                }
                quickPayRechargeSms.onUpdate(response);
            }
        }
    };


    /**
     * Requests a recharge SMS from cashierSms/sendQuickPayRechargeSms.do. The body has three
     * levels: payOrderId, payEppInfo and payQPayInfo at the top, with bankSigningInfo nested
     * inside payQPayInfo. data must not be null, because data.getBoolean is called on it directly.
     */
    public void sendQuickPayRechargeSmsRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));//支付订单号¬
        Map<String, Object> payEppInfoMap = new HashMap<String, Object>();
        payEppInfoMap.put("fundAmount", StringUtil.getBundleString(data, "fundAmount", ""));//公募基金金额¬
        payEppInfoMap.put("smsEppValideCode", StringUtil.getBundleString(data, "smsEppValideCode", ""));//快捷支付使用的验证¬
        // useEppBalance is sent as a JSON boolean and is false when the key is absent. payFromQPay
        // below is read with getBundleString and sent as a string, so the two flags have different
        // JSON types.
        payEppInfoMap.put("useEppBalance", data.getBoolean("useEppBalance", false));//是否使用互联宝¬
        dataParams.put("payEppInfo", payEppInfoMap);
        Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
        payQPayInfoMap.put("payFromQPay", StringUtil.getBundleString(data, "payFromQPay", ""));//是否使用快捷支付,"true"使用（必传）¬
        payQPayInfoMap.put("bankRescId", StringUtil.getBundleString(data, "bankRescId", ""));//银行卡编号（必传）¬
        payQPayInfoMap.put("authPK", StringUtil.getBundleString(data, "authPK", ""));//银行认证主键¬
        payQPayInfoMap.put("smsBankValideCode", StringUtil.getBundleString(data, "smsBankValideCode", ""));//快捷支付验证¬
        payQPayInfoMap.put("smsSessionId", StringUtil.getBundleString(data, "smsSessionId", ""));//短信内容随机¬
        Map<String, Object> bankSigningInfoMap = new HashMap<String, Object>();
        bankSigningInfoMap.put("cardHolderName", StringUtil.getBundleString(data, "cardHolderName", ""));//姓名¬
        bankSigningInfoMap.put("cardNum", StringUtil.getBundleString(data, "cardNum", ""));//银行卡号¬
        bankSigningInfoMap.put("cardType", StringUtil.getBundleString(data, "cardType", ""));//卡类型¬
        bankSigningInfoMap.put("certificateNum", StringUtil.getBundleString(data, "certificateNum", ""));//证件号¬
        bankSigningInfoMap.put("cvv2", StringUtil.getBundleString(data, "cvv2", ""));//CVV2¬
        bankSigningInfoMap.put("overdue", StringUtil.getBundleString(data, "overdue", ""));//过期时间¬
        bankSigningInfoMap.put("retainPhoneNo", StringUtil.getBundleString(data, "retainPhoneNo", ""));//手机号¬
        bankSigningInfoMap.put("remark", StringUtil.getBundleString(data, "remark", ""));//可选字段，见下面字段详细说明¬
        // bankSigningInfo is nested under payQPayInfo here, while sendQuickPayPaymentSmsRequest
        // places a block of the same name at the top level of its body; the two methods build
        // different shapes from the same Bundle keys.
        payQPayInfoMap.put("bankSigningInfo", bankSigningInfoMap);
        payQPayInfoMap.put("signingQpay", data.getBoolean("signingQpay", false));//是否签约¬
        dataParams.put("payQPayInfo", payQPayInfoMap);
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("cashierSms/sendQuickPayRechargeSms.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mQuickPayRechargeSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);

    }

    /**
     * Posts to the same endpoint and uses the same reply listener as
     * sendQuickPayRechargeSmsRequest. Its body carries only payEppInfo and a payQPayInfo without
     * bankSigningInfo, so no card holder details are read from the Bundle. Replies from the two
     * methods both arrive at quickPayRechargeSms.
     */
    public void sendSecondQuickPayRechargeSmsRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));//支付订单号¬
        Map<String, Object> payEppInfoMap = new HashMap<String, Object>();
        payEppInfoMap.put("fundAmount", StringUtil.getBundleString(data, "fundAmount", ""));//公募基金金额¬
        payEppInfoMap.put("smsEppValideCode", StringUtil.getBundleString(data, "smsEppValideCode", ""));//快捷支付使用的验证¬
        payEppInfoMap.put("useEppBalance", data.getBoolean("useEppBalance", false));//是否使用互联宝¬
        dataParams.put("payEppInfo", payEppInfoMap);
        Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
        payQPayInfoMap.put("payFromQPay", StringUtil.getBundleString(data, "payFromQPay", ""));//是否使用快捷支付,"true"使用（必传）¬
        payQPayInfoMap.put("bankRescId", StringUtil.getBundleString(data, "bankRescId", ""));//银行卡编号（必传）¬
        payQPayInfoMap.put("authPK", StringUtil.getBundleString(data, "authPK", ""));//银行认证主键¬
        payQPayInfoMap.put("smsBankValideCode", StringUtil.getBundleString(data, "smsBankValideCode", ""));//快捷支付验证¬
        payQPayInfoMap.put("smsSessionId", StringUtil.getBundleString(data, "smsSessionId", ""));//短信内容随机¬
        payQPayInfoMap.put("signingQpay", data.getBoolean("signingQpay", false));//是否签约
        dataParams.put("payQPayInfo", payQPayInfoMap);
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("cashierSms/sendQuickPayRechargeSms.do");
        String url = requestURL.toString();
        // Reusing mQuickPayRechargeSmsListener is what sends this reply to quickPayRechargeSms as
        // a QuickPaySmsBean.
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mQuickPayRechargeSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }


    /**
     * Passes the recharge.do bean on untouched. No "data" parsing or setData happens here, so any
     * use of the reply's contents is left to the recharge listener.
     */
    private Response.Listener<CashierBean> mRechargeListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (null != recharge) {
                recharge.onUpdate(response);
            }
        }
    };

    /**
     * Submits a recharge to payment/recharge.do with three blocks: payQPayInfo holding the
     * quick-pay credentials and SMS code, paySDKInfo, and security. signingQpay and useSDKSendSms
     * default to false when their keys are absent, and data must not be null because getBoolean is
     * called on it.
     */
    public void sendRechargeRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));
        Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
        payQPayInfoMap.put("bankRescId", StringUtil.getBundleString(data, "bankRescId", ""));//银行编号，不可为空
        payQPayInfoMap.put("authPK", StringUtil.getBundleString(data, "authPK", ""));//Qpay认证主键值
        payQPayInfoMap.put("smsBankValideCode", StringUtil.getBundleString(data, "smsBankValideCode", ""));//Qpay短信验证码
        payQPayInfoMap.put("signingQpay", data.getBoolean("signingQpay", false));//是否签约
        payQPayInfoMap.put("smsSessionId", StringUtil.getBundleString(data, "smsSessionId", ""));//短信验证码唯一标识
        dataParams.put("payQPayInfo", payQPayInfoMap);
        Map<String, Object> paySDKInfoMap = new HashMap<String, Object>();
        // The SDK SMS code is read whatever the flag says, so with useSDKSendSms true and no
        // smsSDKValideCode key the body still carries an empty string for the code.
        paySDKInfoMap.put("useSDKSendSms", data.getBoolean("useSDKSendSms", false));//是否使用SDK自己发送短信
        paySDKInfoMap.put("smsSDKValideCode", StringUtil.getBundleString(data, "smsSDKValideCode", ""));//SDK短信验证码
        dataParams.put("paySDKInfo", paySDKInfoMap);
        Map<String, Object> securityMap = new HashMap<String, Object>();
        // The password value in the body is the result of FunctionUtils.getMD5Str applied to the
        // Bundle value. When payPwd is missing, the helper is given the empty string and whatever
        // it returns is still sent.
        securityMap.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(data, "payPwd", "")));//支付密码
        dataParams.put("security", securityMap);
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("payment/recharge.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mRechargeListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Used by both quick-pay payment SMS senders, even though they post to different endpoints.
     * The "data" object is turned back into text and bound to CashierSendSms with fastjson. If
     * that model's payOrderId is non-empty it overwrites the order id held by SNPay; an empty or
     * null value leaves SNPay unchanged.
     */
    private Response.Listener<CashierBean> mQuickPayPaymentSmsListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (null != quickPayPaymentSms) {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject.has("data")) {
                    try {
                        // the pay.* screens read the reply as CashierSendSms
                        CashierSendSms cashierSendSms = JSON.parseObject(jsonObject.getJSONObject("data").toString(), CashierSendSms.class);
                        response.setData(cashierSendSms);
                        // The SNPay update runs before onUpdate below, so a listener that reads
                        // the order id from SNPay during its callback already sees the value from
                        // this reply.
                        String payOrderId = cashierSendSms.getPayOrderId();
                        if (!TextUtils.isEmpty(payOrderId)) {
                            SNPay.getInstance().setPayOrderId(payOrderId);
                        }
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }
                }
                quickPayPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * Asks sendSms/sendSmsByType.do for an SMS whose kind is chosen by smsType. The body is five
     * flat order fields plus two sibling objects: quickPayInfo with the auth key and bank id, and
     * bankSigningInfo with the card holder details. Only getBundleString is used here, so this
     * body holds no boolean field.
     */
    public void sendQuickPayPaymentSmsRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("smsType", StringUtil.getBundleString(data, "smsType", ""));//类型
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));
        dataParams.put("tradeOrderId", StringUtil.getBundleString(data, "tradeOrderId", ""));
        dataParams.put("payMode", StringUtil.getBundleString(data, "payMode", ""));
        dataParams.put("orderType", StringUtil.getBundleString(data, "orderType", ""));
        Map<String, Object> quickPayInfoMap = new HashMap<String, Object>();
        quickPayInfoMap.put("authPK", StringUtil.getBundleString(data, "authPK", ""));//银行认证主键值
        quickPayInfoMap.put("bankRescId", StringUtil.getBundleString(data, "bankRescId", ""));//银行编号
        dataParams.put("quickPayInfo", quickPayInfoMap);
        Map<String, Object> bankSigningInfoMap = new HashMap<String, Object>();
        bankSigningInfoMap.put("certificateNum", StringUtil.getBundleString(data, "certificateNum", ""));//证件号
        bankSigningInfoMap.put("remark", StringUtil.getBundleString(data, "remark", ""));//备注
        bankSigningInfoMap.put("cardType", StringUtil.getBundleString(data, "cardType", ""));//卡类型
        bankSigningInfoMap.put("cvv2", StringUtil.getBundleString(data, "cvv2", ""));
        bankSigningInfoMap.put("overdue", StringUtil.getBundleString(data, "overdue", ""));//过期时间
        bankSigningInfoMap.put("retainPhoneNo", StringUtil.getBundleString(data, "retainPhoneNo", ""));//手机号
        bankSigningInfoMap.put("cardHolderName", StringUtil.getBundleString(data, "cardHolderName", ""));//姓名
        bankSigningInfoMap.put("cardNum", StringUtil.getBundleString(data, "cardNum", ""));//银行卡号
        dataParams.put("bankSigningInfo", bankSigningInfoMap);
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("sendSms/sendSmsByType.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mQuickPayPaymentSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Second-round variant that posts to cashierSms/sendQuickPayPaymentSms.do. Its body has the
     * payEppInfo/payQPayInfo shape of the recharge SMS senders instead of quickPayInfo and
     * bankSigningInfo. The reply still goes through mQuickPayPaymentSmsListener, so it is parsed
     * as CashierSendSms and reported to quickPayPaymentSms.
     */
    public void sendSecondQuickPayPaymentSmsRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));//支付订单号¬
        Map<String, Object> payEppInfoMap = new HashMap<String, Object>();
        payEppInfoMap.put("fundAmount", StringUtil.getBundleString(data, "fundAmount", ""));//公募基金金额¬
        payEppInfoMap.put("smsEppValideCode", StringUtil.getBundleString(data, "smsEppValideCode", ""));//快捷支付使用的验证¬
        payEppInfoMap.put("useEppBalance", data.getBoolean("useEppBalance", false));//是否使用互联宝¬
        dataParams.put("payEppInfo", payEppInfoMap);
        Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
        payQPayInfoMap.put("payFromQPay", StringUtil.getBundleString(data, "payFromQPay", ""));//是否使用快捷支付,"true"使用（必传）¬
        payQPayInfoMap.put("bankRescId", StringUtil.getBundleString(data, "bankRescId", ""));//银行卡编号（必传）¬
        payQPayInfoMap.put("authPK", StringUtil.getBundleString(data, "authPK", ""));//银行认证主键¬
        payQPayInfoMap.put("smsBankValideCode", StringUtil.getBundleString(data, "smsBankValideCode", ""));//快捷支付验证¬
        payQPayInfoMap.put("smsSessionId", StringUtil.getBundleString(data, "smsSessionId", ""));//短信内容随机¬
        payQPayInfoMap.put("signingQpay", data.getBoolean("signingQpay", false));//是否签约
        dataParams.put("payQPayInfo", payQPayInfoMap);
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("cashierSms/sendQuickPayPaymentSms.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mQuickPayPaymentSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Takes only payOrderId out of "data". When the key exists, its value is stored with setData
     * as a String, and a non-empty value also updates SNPay. When "data" lacks the key, setData is
     * not called, yet the bean still reaches quickPayPayment. For example, data
     * {"payOrderId":"A1"} sets both SNPay's order id and the bean's data to "A1".
     */
    private Response.Listener<CashierBean> mQuickPayPaymentListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (null != quickPayPayment) {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject.has("data")) {
                    try {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        if (dataObject.has("payOrderId")) {
                            String payOrderId = JsonUtils.getString(dataObject, "payOrderId");
                            if (!TextUtils.isEmpty(payOrderId)) {
                                SNPay.getInstance().setPayOrderId(payOrderId);
                            }
                            response.setData(payOrderId);
                        }
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }

                }
                quickPayPayment.onUpdate(response);
            }
        }
    };

    /**
     * Completes a quick payment at pay/signQuickPay.do with seven flat string fields, each
     * defaulting to empty. The SMS code travels as the top-level key smsValideCode, unlike the
     * smsBankValideCode that the other senders nest inside payQPayInfo. The reply goes through
     * mQuickPayPaymentListener.
     */
    public void sendQuickPayPaymentRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));
        dataParams.put("tradeOrderId", StringUtil.getBundleString(data, "tradeOrderId", ""));
        dataParams.put("payMode", StringUtil.getBundleString(data, "payMode", ""));
        dataParams.put("orderType", StringUtil.getBundleString(data, "orderType", ""));
        dataParams.put("bankRescId", StringUtil.getBundleString(data, "bankRescId", ""));
        dataParams.put("smsSessionId", StringUtil.getBundleString(data, "smsSessionId", ""));
        dataParams.put("smsValideCode", StringUtil.getBundleString(data, "smsValideCode", ""));
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("pay/signQuickPay.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mQuickPayPaymentListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Parses "data" into a QuickPaySmsBean in the same way as mQuickPayRechargeSmsListener, but
     * reports to accountPaymentSms and is used only by sendAccountPaymentSmsRequest.
     */
    private Response.Listener<CashierBean> mAccountPaymentSmsListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (null != accountPaymentSms) {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject.has("data")) {
                    try {
                        QuickPaySmsBean quickPaySmsBean = new QuickPaySmsBean(jsonObject.getJSONObject("data"));
                        response.setData(quickPaySmsBean);
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }

                }
                accountPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * Requests the SMS for an account-balance payment at cashierSms/sendAccountPaymentSms.do. All
     * five fields sit at the top level: authPK, useEppBalance and fundAmount are not wrapped in
     * payEppInfo here. useEppBalance is a boolean defaulting to false.
     */
    public void sendAccountPaymentSmsRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));
        dataParams.put("tradeOrderId", StringUtil.getBundleString(data, "tradeOrderId", ""));
        dataParams.put("authPK", StringUtil.getBundleString(data, "authPK", ""));
        dataParams.put("useEppBalance", data.getBoolean("useEppBalance", false));
        dataParams.put("fundAmount", StringUtil.getBundleString(data, "fundAmount", ""));
        String postBody = JSON.toJSONString(dataParams);
        LogUtils.d(postBody);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("cashierSms/sendAccountPaymentSms.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mAccountPaymentSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Shared by both validateOne.do senders. A "data" object becomes a SecurityBean for
     * validateAccountPaymentSms; otherwise the bean is forwarded without setData.
     */
    private Response.Listener<CashierBean> mValidateAccountPaymentSmsListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (null != validateAccountPaymentSms) {
                JSONObject jsonObject = response.getJsonObject();
                if (jsonObject.has("data")) {
                    try {
                        SecurityBean securityBean = new SecurityBean(jsonObject.getJSONObject("data"));
                        response.setData(securityBean);
                    } catch (JSONException e) {
                        LogUtils.logException(e);
                    }

                }
                validateAccountPaymentSms.onUpdate(response);
            }
        }
    };

    /**
     * Validates at payment/validateOne.do with order ids, the payEppInfo block and the security
     * block only. The absence of payQPayInfo is the one difference from the second-round variant
     * below, which shares both the endpoint and the reply listener.
     */
    public void sendValidateAccountPaymentSmsFirstQPayRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));
        dataParams.put("tradeOrderId", StringUtil.getBundleString(data, "tradeOrderId", ""));
        Map<String, Object> payEppInfoMap = new HashMap<String, Object>();
        payEppInfoMap.put("fundAmount", StringUtil.getBundleString(data, "fundAmount", ""));//公募基金金额¬
        payEppInfoMap.put("smsEppValideCode", StringUtil.getBundleString(data, "smsEppValideCode", ""));//快捷支付使用的验证¬
        payEppInfoMap.put("useEppBalance", data.getBoolean("useEppBalance", false));//是否使用互联宝¬
        dataParams.put("payEppInfo", payEppInfoMap);
        Map<String, Object> securityMap = new HashMap<String, Object>();
        // The password goes through FunctionUtils.getMD5Str, as in the other senders that include
        // a security block, with the empty string passed when payPwd is missing.
        securityMap.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(data, "payPwd", "")));//支付密码
        dataParams.put("security", securityMap);
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("payment/validateOne.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mValidateAccountPaymentSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Same endpoint and listener as the first-round validation, with an added payQPayInfo holding
     * bank id, auth key, bank SMS code and SMS session id. Unlike the SMS senders, this
     * payQPayInfo carries no signingQpay or payFromQPay.
     */
    public void sendValidateAccountPaymentSmsSecondQPayRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));
        dataParams.put("tradeOrderId", StringUtil.getBundleString(data, "tradeOrderId", ""));
        Map<String, Object> payEppInfoMap = new HashMap<String, Object>();
        payEppInfoMap.put("fundAmount", StringUtil.getBundleString(data, "fundAmount", ""));//公募基金金额¬
        payEppInfoMap.put("smsEppValideCode", StringUtil.getBundleString(data, "smsEppValideCode", ""));//快捷支付使用的验证¬
        payEppInfoMap.put("useEppBalance", data.getBoolean("useEppBalance", false));//是否使用互联宝¬
        dataParams.put("payEppInfo", payEppInfoMap);
        Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
        payQPayInfoMap.put("bankRescId", StringUtil.getBundleString(data, "bankRescId", ""));//支付编号
        payQPayInfoMap.put("authPK", StringUtil.getBundleString(data, "authPK", ""));//认证主键
        payQPayInfoMap.put("smsBankValideCode", StringUtil.getBundleString(data, "smsBankValideCode", ""));//短信验证码
        payQPayInfoMap.put("smsSessionId", StringUtil.getBundleString(data, "smsSessionId", ""));//唯一标识
        dataParams.put("payQPayInfo", payQPayInfoMap);
        Map<String, Object> securityMap = new HashMap<String, Object>();
        securityMap.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(data, "payPwd", "")));//支付密码
        dataParams.put("security", securityMap);
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("payment/validateOne.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mValidateAccountPaymentSmsListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    /**
     * Passes the payment/pay.do bean straight to accountPayment; no "data" parsing or setData
     * happens.
     */
    private Response.Listener<CashierBean> mAccountPaymentListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (null != accountPayment) {
                accountPayment.onUpdate(response);
            }
        }
    };

    /**
     * Pays from the account at payment/pay.do. It shares the paySDKInfo and security blocks with
     * sendRechargeRequest, but sends tradeOrderId and payEppInfo in place of payQPayInfo. data
     * must not be null because getBoolean is called on it.
     */
    public void sendAccountPaymentRequest(Bundle data) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", StringUtil.getBundleString(data, "payOrderId", ""));
        dataParams.put("tradeOrderId", StringUtil.getBundleString(data, "tradeOrderId", ""));
        Map<String, Object> payEppInfoMap = new HashMap<String, Object>();
        payEppInfoMap.put("fundAmount", StringUtil.getBundleString(data, "fundAmount", ""));//公募基金金额¬
        payEppInfoMap.put("smsEppValideCode", StringUtil.getBundleString(data, "smsEppValideCode", ""));//快捷支付使用的验证¬
        payEppInfoMap.put("useEppBalance", data.getBoolean("useEppBalance", false));//是否使用互联宝¬
        dataParams.put("payEppInfo", payEppInfoMap);
        Map<String, Object> paySDKInfoMap = new HashMap<String, Object>();
        paySDKInfoMap.put("useSDKSendSms", data.getBoolean("useSDKSendSms", false));//是否使用SDK自己发送短信
        paySDKInfoMap.put("smsSDKValideCode", StringUtil.getBundleString(data, "smsSDKValideCode", ""));//SDK短信验证码
        dataParams.put("paySDKInfo", paySDKInfoMap);
        Map<String, Object> securityMap = new HashMap<String, Object>();
        securityMap.put("payPwd", FunctionUtils.getMD5Str(StringUtil.getBundleString(data, "payPwd", "")));//支付密码
        dataParams.put("security", securityMap);
        String postBody = JSON.toJSONString(dataParams);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("payment/pay.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mAccountPaymentListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }

    private Response.Listener<CashierBean> mCancelContractListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {

        }
    };

    /**
     * Takes the order id as a String rather than a Bundle, so the body holds just that one field,
     * and the reply is handled by mCancelContractListener.
     */
    public void sendCancelContractRequest(String payOrderId) {
        Map<String, Object> dataParams = new HashMap<String, Object>();
        dataParams.put("payOrderId", payOrderId);
        String postBody = JSON.toJSONString(dataParams);
        LogUtils.d(postBody);
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        String encryptdata = SdkEncrypt.pbeLocalEncrypt(postBody);
        nvps.add(new BasicNameValuePair("data", encryptdata));
        StringBuffer requestURL = new StringBuffer(ConfigNetwork.getInstance().sdkServiceUrl);
        requestURL.append("user/cancelContract.do");
        String url = requestURL.toString();
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(url, nvps, mCancelContractListener, this);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(cashierBeanRequest, this);
    }
}
