/*
 * Holds two security switches and carries them across Parcels as ints for
 * CashierPrepareResponseBean: whether a payment password is required and whether a phone password
 * is enabled.
 */
package com.mivaro.mobile.paysdk.model.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安全相关信息
 */
public class SecurityBean implements Parcelable{
    private boolean isReqPaymentPwd;
    private boolean isOpenPhonePwd;

    public SecurityBean() {
    }

    public SecurityBean(Parcel in) {
        readFromParcel(in);
    }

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
        // isOpenPhonePwd is written before isReqPaymentPwd, the reverse of the order the fields
        // are declared in. readFromParcel uses this same order; changing the order on only one
        // side would swap the two flags.
        dest.writeInt(isOpenPhonePwd ? 1 : 0);
        dest.writeInt(isReqPaymentPwd ? 1 : 0);
    }

    private void readFromParcel(Parcel in) {
        // Any nonzero int reads as true, which matches the 1 or 0 written above.
        isOpenPhonePwd = in.readInt() != 0;
        isReqPaymentPwd = in.readInt() != 0;
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public SecurityBean createFromParcel(Parcel in) {
            return new SecurityBean(in);
        }

        @Override
        public SecurityBean[] newArray(int size) {
            return new SecurityBean[size];
        }
    };
}
