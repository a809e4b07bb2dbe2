/*
 * Records the SMS-verification step of a payment: whether a code must be sent, the SMS session id,
 * the masked phone number and the payment serial number. It can cross component boundaries through
 * a Parcel, where the boolean travels first as an int and the three strings follow.
 * SmsResponseInfo keeps one of these as its smsInfo.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentSms implements Parcelable {
    private boolean sendSmsStatus;//是否需要发送短信
    private String smsSessionId;//短信验证码sessionId
    private String hidePhone;//已发送验证码手机号码（隐藏中间四位）
    private String paySerialNum;  //支付单号

    /**
     * sendSmsStatus starts false and the strings start null.
     */
    public PaymentSms() {
    }


    public boolean isSendSmsStatus() {
        return sendSmsStatus;
    }

    public void setSendSmsStatus(boolean sendSmsStatus) {
        this.sendSmsStatus = sendSmsStatus;
    }

    public String getSmsSessionId() {
        return smsSessionId;
    }

    public void setSmsSessionId(String smsSessionId) {
        this.smsSessionId = smsSessionId;
    }

    public String getHidePhone() {
        return hidePhone;
    }

    public void setHidePhone(String hidePhone) {
        this.hidePhone = hidePhone;
    }

    public String getPaySerialNum() {
        return paySerialNum;
    }

    public void setPaySerialNum(String paySerialNum) {
        this.paySerialNum = paySerialNum;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes true as 1 and false as 0, the only values readFromParcel treats specially.
        dest.writeInt(this.sendSmsStatus?1:0);
        dest.writeString(this.smsSessionId);
        dest.writeString(this.hidePhone);
        dest.writeString(this.paySerialNum);
    }

    public PaymentSms(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Only exactly 1 decodes as true. Since writeToParcel writes only 1 or 0, a round trip
        // keeps the flag unchanged.
        this.sendSmsStatus = in.readInt()==1;
        this.smsSessionId = in.readString();
        this.hidePhone = in.readString();
        this.paySerialNum = in.readString();
    }

    /**
     * The field uses the raw Creator type, but the anonymous class's methods still declare
     * PaymentSms and PaymentSms[] as their return types.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PaymentSms createFromParcel(Parcel source) {
            return new PaymentSms(source);
        }

        @Override
        public PaymentSms[] newArray(int size) {
            return new PaymentSms[size];
        }
    };


}
