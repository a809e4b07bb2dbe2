/*
 * Holds the payment-security state for a checkout: five boolean switches plus a channel code and
 * an amount string, carried between Android components through a Parcel. Booleans go in as ints, 1
 * for true and 0 for false, and come back out with a non-zero test. The parcel order is four
 * booleans, then the two strings, then the face flag, and both parcel methods must keep that
 * order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityInfoBean implements Parcelable {
    private boolean isOpenPhonePwd;//手机快捷支付是否开通
    private boolean isReqPaymentPwd;//是否需要输入支付密码
    private boolean isOpenJotPay;//买单侠支付是否开通，true则开通
    private boolean isFirstSimplePwd;//是否第一次设置快捷支付密码，true则为第一次
    private String channelCode;//卡信息bank字段
    private String jotAmount;//买单侠确认结算的金额，未确认则为空
    private boolean isFaceFreePwd; //是否开通面部免密支付

    public boolean isIsReqPaymentPwd() {
        return isReqPaymentPwd;
    }

    public void setIsReqPaymentPwd(boolean isReqPaymentPwd) {
        this.isReqPaymentPwd = isReqPaymentPwd;
    }

    public boolean isIsOpenPhonePwd() {
        return isOpenPhonePwd;
    }

    public void setIsOpenPhonePwd(boolean isOpenPhonePwd) {
        this.isOpenPhonePwd = isOpenPhonePwd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as an int because this class uses only writeInt and writeString.
        dest.writeInt(this.isOpenPhonePwd ? 1 : 0);
        dest.writeInt(this.isReqPaymentPwd ? 1 : 0);
        dest.writeInt(this.isOpenJotPay ? 1 : 0);
        dest.writeInt(this.isFirstSimplePwd ? 1 : 0);
        dest.writeString(this.channelCode);
        dest.writeString(this.jotAmount);
        // The face flag comes after the two strings, so the reader must also take it from this
        // last slot.
        dest.writeInt(this.isFaceFreePwd? 1: 0);
    }

    private void readFromParcel(Parcel in) {
        // Any non-zero int reads as true, which is looser than the 1 or 0 that writeToParcel
        // produces.
        this.isOpenPhonePwd = in.readInt() != 0;
        this.isReqPaymentPwd = in.readInt() != 0;
        this.isOpenJotPay = in.readInt() != 0;
        this.isFirstSimplePwd = in.readInt() != 0;
        this.channelCode = in.readString();
        this.jotAmount = in.readString();
        this.isFaceFreePwd = in.readInt()!=0;
    }

    /**
     * Leaves every flag false and both strings null until the setters or readFromParcel fill them.
     */
    public SecurityInfoBean() {
    }

    public SecurityInfoBean(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<SecurityInfoBean> CREATOR = new Creator<SecurityInfoBean>() {
        @Override
        public SecurityInfoBean createFromParcel(Parcel source) {
            return new SecurityInfoBean(source);
        }

        @Override
        public SecurityInfoBean[] newArray(int size) {
            return new SecurityInfoBean[size];
        }
    };

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public boolean isIsOpenJotPay() {
        return isOpenJotPay;
    }

    public void setIsOpenJotPay(boolean isOpenJotPay) {
        this.isOpenJotPay = isOpenJotPay;
    }

    public String getJotAmount() {
        return jotAmount;
    }

    public void setJotAmount(String jotAmount) {
        this.jotAmount = jotAmount;
    }

    public boolean isIsFirstSimplePwd() {
        return isFirstSimplePwd;
    }

    public void setIsFirstSimplePwd(boolean isFirstSimplePwd) {
        this.isFirstSimplePwd = isFirstSimplePwd;
    }

    public boolean isIsFaceFreePwd() {
        return isFaceFreePwd;
    }

    public void setIsFaceFreePwd(boolean isFaceFreePwd) {
        this.isFaceFreePwd = isFaceFreePwd;
    }

}
