/*
 * Bundles the data for sending an SMS verification code during payment. This covers the order id,
 * quick-pay authorization id and scene, the code type, and a nested SmsInfo. It is parceled field
 * by field, and writing and reading share one order that is not the declaration order.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送短信验证码信息.
 *
 */

public class CashierSendSms implements Parcelable {

    /**
     * 支付订单号
     */
    private String payOrderId;

    /**
     * 快捷支付授权号
     */
    private String quickAuthId;
    /**
     * 快捷支付场景
     */
    private String quickPayScene;
    /**
     * 验证码类型
     */
    private String smsType;
    /**
     * 短信相关信息
     */
    private SmsInfo smsInfo;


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

    public SmsInfo getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(SmsInfo smsInfo) {
        this.smsInfo = smsInfo;
    }

    public CashierSendSms() {

    }

    /**
     * Delegates to readFromParcel, the single place that defines the read order.
     */
    public CashierSendSms(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is payOrderId, smsType, quickAuthId, quickPayScene, then smsInfo.
        // readFromParcel must read the same sequence, or smsType would land in quickAuthId and so
        // on.
        dest.writeString(payOrderId);
        dest.writeString(smsType);
        dest.writeString(quickAuthId);
        dest.writeString(quickPayScene);
        // SmsInfo is written as a nested Parcelable along with its class name, so a null smsInfo
        // comes back as null.
        dest.writeParcelable(smsInfo, flags);
    }

    private void readFromParcel(Parcel in) {
        payOrderId = in.readString();
        smsType = in.readString();
        quickAuthId = in.readString();
        quickPayScene = in.readString();
        // SmsInfo's class loader lets readParcelable locate SmsInfo.CREATOR.
        smsInfo = in.readParcelable(SmsInfo.class.getClassLoader());
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<CashierSendSms> CREATOR = new Creator<CashierSendSms>() {
        @Override
        public CashierSendSms createFromParcel(Parcel in) {
            return new CashierSendSms(in);
        }

        @Override
        public CashierSendSms[] newArray(int size) {
            return new CashierSendSms[size];
        }
    };
}
