/*
 * Holds a pay serial number, a hidden phone number and an SMS session id as three strings,
 * parceled in that order. CashierSendSms nests it with writeParcelable and reads it back through
 * CREATOR.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信信息.
 *
 */

public class SmsInfo implements Parcelable {
    /** 流水号 */
    private String paySerialNum;
    /** 隐藏的手机号 */
    private String hidePhone;
    /** 短信会话ID */
    private String smsSessionId;

    public String getSmsSessionId() {
        return smsSessionId;
    }

    public void setSmsSessionId(String smsSessionId) {
        this.smsSessionId = smsSessionId;
    }

    public String getPaySerialNum() {
        return paySerialNum;
    }

    public void setPaySerialNum(String paySerialNum) {
        this.paySerialNum = paySerialNum;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public SmsInfo() {
    }

    /**
     * Reads paySerialNum, hidePhone and smsSessionId in the same order writeToParcel writes them;
     * null strings come back as null.
     */
    public SmsInfo(Parcel in) {
        paySerialNum = in.readString();
        hidePhone = in.readString();
        smsSessionId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order defines what the Parcel constructor reads back.
        parcel.writeString(paySerialNum);
        parcel.writeString(hidePhone);
        parcel.writeString(smsSessionId);
    }

    /**
     * This is what readParcelable in CashierSendSms resolves when given this class's loader.
     * newArray returns an array of nulls.
     */
    public static final Creator<SmsInfo> CREATOR = new Creator<SmsInfo>() {
        @Override
        public SmsInfo createFromParcel(Parcel parcel) {
            return new SmsInfo(parcel);
        }

        @Override
        public SmsInfo[] newArray(int i) {
            return new SmsInfo[i];
        }
    };
}
