/*
 * Plain holder for an SMS-related response: a payment order id, quick-pay scene, SMS type,
 * quick-auth id and a nested PaymentSms. It does not implement Parcelable, so only its smsInfo
 * part can be written to a Parcel.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.sms;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.pay.PaymentSms;

public class SmsResponseInfo{
    private String payOrderId;
    private String quickPayScene;
    private String smsType;
    private String quickAuthId;
    /**
     * Starts as null. The getter and setter pass the same reference through, so changes made to
     * the returned object are visible here.
     */
    private PaymentSms smsInfo;

    public SmsResponseInfo() {
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getQuickPayScene() {
        return quickPayScene;
    }

    public void setQuickPayScene(String quickPayScene) {
        this.quickPayScene = quickPayScene;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }

    public PaymentSms getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(PaymentSms smsInfo) {
        this.smsInfo = smsInfo;
    }
}
