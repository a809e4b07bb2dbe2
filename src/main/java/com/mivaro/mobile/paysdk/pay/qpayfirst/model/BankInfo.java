/*
 * Holds one bank's display data as six strings: codes, names, icon initial and icon URL. It can be
 * passed between Android components through a Parcel. writeToParcel and the Parcel constructor
 * handle the same fields in the same order, and CREATOR links them for the framework.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡信息.
 *
 */

public class BankInfo implements Parcelable {

    /** 银行简称 */
    private String bankRescCode;
    /** 银行名称 */
    private String bankRescName;
    /** 快捷方式代码 */
    private String cardTypeCode;
    /** 快捷方式(信用卡、借记卡) */
    private String cardTypeName;
    /** 银行图标首字母 */
    private String bankFirstLetter;
    /** 银行图标地址 */
    private String bankIconUrl;

    public String getBankRescCode() {
        return bankRescCode;
    }

    public String getBankRescName() {
        return bankRescName;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getBankFirstLetter() {
        return bankFirstLetter;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    /**
     * Returns the shared CREATOR field; no new Creator is built per call.
     */
    public static Creator<BankInfo> getCreator() {
        return CREATOR;
    }

    public void setBankRescCode(String bankRescCode) {
        this.bankRescCode = bankRescCode;
    }

    public void setBankRescName(String bankRescName) {
        this.bankRescName = bankRescName;
    }

    public void setCardTypeCode(String cardTypeCode) {
        this.cardTypeCode = cardTypeCode;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setBankFirstLetter(String bankFirstLetter) {
        this.bankFirstLetter = bankFirstLetter;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    /**
     * Every field stays null until its setter is called.
     */
    public BankInfo() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Reordering either side
     * alone shifts every value into the wrong field, for example bankRescName would receive the
     * card type code. Null strings round-trip as null.
     */
    public BankInfo(Parcel in) {
        bankRescCode = in.readString();
        bankRescName = in.readString();
        cardTypeCode = in.readString();
        cardTypeName = in.readString();
        bankFirstLetter = in.readString();
        bankIconUrl = in.readString();
    }

    /**
     * Returns 0 because every field is a plain string and none is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence fixes the Parcel layout, and the constructor above must read it back in
        // the same order.
        dest.writeString(bankRescCode);
        dest.writeString(bankRescName);
        dest.writeString(cardTypeCode);
        dest.writeString(cardTypeName);
        dest.writeString(bankFirstLetter);
        dest.writeString(bankIconUrl);
    }

    /**
     * The framework uses this to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
