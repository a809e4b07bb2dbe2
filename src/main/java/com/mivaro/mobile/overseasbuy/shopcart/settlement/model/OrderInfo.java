/*
 * Copies each field of a submit-order reply into a public string, with "" for any missing key.
 * SubmitOrderProcessor builds one on success and reads accountStatus and accountBalance to refresh
 * the cached user. It then passes the whole object on to the page. Values are kept as the server
 * sent them, and no number is parsed here.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.model;

import org.json.JSONObject;

/**
 * 提交订单返回信息类
 */
public class OrderInfo {

    public String sunpackPrice;
    public String supportCash;
    public String shouldPay;
    public String storeUnacceptableCode;
    public String supportCOD;
    public String accountStatus;
    public String codUnacceptableCASHReason;
    public String validCipher;
    public String supportPos;
    public String portage;
    public String needValidate;
    public String orderId;
    public String orderDiscount;
    public String storeUnacceptableReason;
    public String accountBalance;
    public String paymentLimitInfo;
    public String isPickUPAcceptable;
    public String unSupportCODReason;
    public String codUnacceptablePOSReason;
    public String isStoreAcceptable;
    public String isCOrder;
    public String productPrice;

    /**
     * Each missing key falls back to "", so downstream empty-string checks also cover absent
     * values.
     */
    public OrderInfo(JSONObject jsonObject) {
        sunpackPrice = jsonObject.optString("sunpackPrice", "");
        supportCash = jsonObject.optString("supportCash", "");
        shouldPay = jsonObject.optString("shouldPay", "");
        storeUnacceptableCode = jsonObject.optString("storeUnacceptableCode", "");
        supportCOD = jsonObject.optString("supportCOD", "");
        accountStatus = jsonObject.optString("accountStatus", "");
        codUnacceptableCASHReason = jsonObject.optString("codUnacceptableCASHReason", "");
        validCipher = jsonObject.optString("validCipher", "");
        supportPos = jsonObject.optString("supportPos", "");
        portage = jsonObject.optString("portage", "");
        needValidate = jsonObject.optString("needValidate", "");
        orderId = jsonObject.optString("orderId", "");
        orderDiscount = jsonObject.optString("orderDiscount", "");
        storeUnacceptableReason = jsonObject.optString("storeUnacceptableReason", "");
        accountBalance = jsonObject.optString("accountBalance", "");
        paymentLimitInfo = jsonObject.optString("paymentLimitInfo", "");
        isPickUPAcceptable = jsonObject.optString("isPickUPAcceptable", "");
        unSupportCODReason = jsonObject.optString("unSupportCODReason", "");
        codUnacceptablePOSReason = jsonObject.optString("codUnacceptablePOSReason", "");
        isStoreAcceptable = jsonObject.optString("isStoreAcceptable", "");
        isCOrder = jsonObject.optString("isCOrder", "");
        productPrice = jsonObject.optString("productPrice", "");
    }
}
