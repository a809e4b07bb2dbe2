/*
 * Carries one entry of the data a bank sign-up needs, as four strings (elementKind, elementKey,
 * validateRule, defultVale) with plain accessors and Parcel support. The Parcel constructor reads
 * the fields in the same order writeToParcel writes them.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行信息
 *
 */

public class BankSignInfo implements Parcelable {

    /**
     * None of the four fields is checked or parsed in this class. They are stored and parceled as
     * received, and stay null when unset.
     */
    private String elementKind;
    private String elementKey;
    private String validateRule;
    private String defultVale;

    public void setElementKind(String elementKind) {
        this.elementKind = elementKind;
    }

    public void setElementKey(String elementKey) {
        this.elementKey = elementKey;
    }

    public void setValidateRule(String validateRule) {
        this.validateRule = validateRule;
    }

    public void setDefultVale(String defultVale) {
        this.defultVale = defultVale;
    }

    public String getElementKind() {
        return elementKind;
    }

    public String getElementKey() {
        return elementKey;
    }

    public String getValidateRule() {
        return validateRule;
    }

    public String getDefultVale() {
        return defultVale;
    }

    public BankSignInfo() {
    }

    /**
     * The read order must match writeToParcel: elementKind, elementKey, validateRule, then
     * defultVale.
     */
    public BankSignInfo(Parcel in) {
        elementKind = in.readString();
        elementKey = in.readString();
        validateRule = in.readString();
        defultVale = in.readString();
    }

    /**
     * Returns 0 because the object holds only strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the constructor puts each value into a neighbouring
        // field.
        dest.writeString(elementKind);
        dest.writeString(elementKey);
        dest.writeString(validateRule);
        dest.writeString(defultVale);
    }

    /**
     * Parcelable entries in CardBinCheck's list are rebuilt through this Creator. newArray returns
     * an array of nulls.
     */
    public static final Creator<BankSignInfo> CREATOR = new Creator<BankSignInfo>() {
        @Override
        public BankSignInfo createFromParcel(Parcel in) {
            return new BankSignInfo(in);
        }

        @Override
        public BankSignInfo[] newArray(int size) {
            return new BankSignInfo[size];
        }
    };
}
