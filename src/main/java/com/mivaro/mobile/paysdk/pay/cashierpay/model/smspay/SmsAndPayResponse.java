/*
 * Plain holder for the result of the SMS-code-plus-payment step: three string fields, each read
 * and written only through its getter and setter with no checks, so every field stays null until a
 * setter assigns it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay;

/**
 * @Title: 短信密码+支付
 * @Package com.mivaro.mobile.paysdk.pay.cashierpay.model.smspay
 */
public class SmsAndPayResponse {
    /**
     * 支付订单号
     */
    private String payOrderId;
    /**
     * 是否刷正
     */
    private String activityIdentify;

    private String uuid;

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getActivityIdentify() {
        return activityIdentify;
    }

    public void setActivityIdentify(String activityIdentify) {
        this.activityIdentify = activityIdentify;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
