/*
 * Carries one quick-pay bank card's display fields and its quick-auth id as strings, and flattens
 * them into a Parcel so the card can travel between Android components through CREATOR.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank card of a quick-pay channel.
 */
public class CardInfoBean implements Parcelable {

    private String bankName; // 银行名称
    private String endNum; // 卡号尾号
    private String typecn; // 卡类型名称
    private String quikAuthId; // 快捷认证id

    public CardInfoBean() {
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getEndNum() {
        return endNum;
    }

    public void setEndNum(String endNum) {
        this.endNum = endNum;
    }

    public String getTypecn() {
        return typecn;
    }

    public void setTypecn(String typecn) {
        this.typecn = typecn;
    }

    public String getQuikAuthId() {
        return quikAuthId;
    }

    public void setQuikAuthId(String quikAuthId) {
        this.quikAuthId = quikAuthId;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them; reordering either side
     * would shift every field into the wrong slot.
     */
    protected CardInfoBean(Parcel in) {
        bankName = in.readString();
        endNum = in.readString();
        typecn = in.readString();
        quikAuthId = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(endNum);
        dest.writeString(typecn);
        dest.writeString(quikAuthId);
    }

    /**
     * Android looks up this static field by name to rebuild cards from a Parcel, including arrays
     * of them.
     */
    public static final Creator<CardInfoBean> CREATOR = new Creator<CardInfoBean>() {
        @Override
        public CardInfoBean createFromParcel(Parcel in) {
            return new CardInfoBean(in);
        }

        @Override
        public CardInfoBean[] newArray(int size) {
            return new CardInfoBean[size];
        }
    };
}
