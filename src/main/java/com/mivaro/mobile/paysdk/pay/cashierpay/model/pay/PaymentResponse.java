/*
 * Holds the server's reply fields for a password payment and lets the reply be passed between
 * Android components as a Parcel. The parcel constructor and writeToParcel walk the eight fields
 * in one shared order, storing needSms as a byte and nesting smsInfo as its own Parcelable, so any
 * change to one side must be made on the other.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to a password payment (1001): the pay order, and when the bank also wants an SMS code
 * (needSms) what the SMS step needs.
 */
public class PaymentResponse implements Parcelable {

    private String payOrderId; // 支付订单号
    private String uuid;
    private boolean needSms; // 是否需要短信验证
    private String smsType;
    private PaymentSms smsInfo;
    private String uuidStr;
    private String signature;
    private String signTime;

    public PaymentResponse() {
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isNeedSms() {
        return needSms;
    }

    public void setNeedSms(boolean needSms) {
        this.needSms = needSms;
    }

    public String getSmsType() {
        return smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public PaymentSms getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(PaymentSms smsInfo) {
        this.smsInfo = smsInfo;
    }

    public String getUuidStr() {
        return uuidStr;
    }

    public void setUuidStr(String uuidStr) {
        this.uuidStr = uuidStr;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    protected PaymentResponse(Parcel in) {
        payOrderId = in.readString();
        uuid = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        needSms = in.readByte() != 0;
        smsType = in.readString();
        // PaymentSms's class loader lets the nested object be found when the parcel is read in
        // another context; a null written by writeParcelable reads back as null.
        smsInfo = in.readParcelable(PaymentSms.class.getClassLoader());
        uuidStr = in.readString();
        signature = in.readString();
        signTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payOrderId);
        dest.writeString(uuid);
        // True goes out as byte 1 and false as 0, matching the read in the constructor.
        dest.writeByte((byte) (needSms ? 1 : 0));
        dest.writeString(smsType);
        // Passing flags through lets smsInfo write itself with the same options as this object.
        dest.writeParcelable(smsInfo, flags);
        dest.writeString(uuidStr);
        dest.writeString(signature);
        dest.writeString(signTime);
    }

    /**
     * Android finds this field by name to rebuild replies from a Parcel.
     */
    public static final Creator<PaymentResponse> CREATOR = new Creator<PaymentResponse>() {
        @Override
        public PaymentResponse createFromParcel(Parcel in) {
            return new PaymentResponse(in);
        }

        @Override
        public PaymentResponse[] newArray(int size) {
            return new PaymentResponse[size];
        }
    };
}
