/*
 * Holds the result of checking a bank card and carries it between components by Parcel. It
 * includes bank names, card type, pay-route codes, display tips, a read-only flag, the list of
 * sign-up entries and a sales-mode object. writeToParcel and readFromParcel walk the same thirteen
 * values in one fixed order that differs from declaration order, so the two must be edited
 * together. The Parcel constructor delegates to readFromParcel, and CREATOR exposes that to the
 * framework.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡校验结果.
 *
 */

public class CardBinCheck implements Parcelable {

    /**
     * 快捷签约需要的数据集合
     */
    protected ArrayList<BankSignInfo> bankPropertyInfoList;
    /**
     * 银行名称
     */
    private String bankName;
    /**
     * 卡名简称（如:工行）
     */
    private String bankNameAbbr;
    /**
     * 卡类型中文名
     */
    private String cardTypeCn;
    /**
     * In the Parcel this field is written after bankIconUrl, not next to cardTypeCn where it is
     * declared.
     */
    private String cardType;
    /**
     * 付款方式（如:TG 3代 5代）
     */
    private String payTypeCode;
    /**
     * 支付渠道代号
     */
    private String providerCode;
    /**
     * 支付代号
     */
    private String rcsCode;
    private String bankIconUrl;
    private String payChannelCode;
    /**
     * This is a nested Parcelable, written with writeParcelable and read back using
     * SalesModeBean's class loader. A null value round-trips as null.
     */
    private SalesModeBean channelSalesModeStamp;

    //卡提示
    private String bankCardTips;
    /**
     * readOnly is declared below these accessors. It defaults to false and travels in the Parcel
     * as an int, 1 for true and 0 for false.
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    private boolean readOnly;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNameAbbr() {
        return bankNameAbbr;
    }

    public void setBankNameAbbr(String bankNameAbbr) {
        this.bankNameAbbr = bankNameAbbr;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getCardTypeCn() {
        return cardTypeCn;
    }

    public void setCardTypeCn(String cardTypeCn) {
        this.cardTypeCn = cardTypeCn;
    }

    /**
     * Returns the stored list itself widened to List, so changes made through it change this
     * object. It is null when never set, or when a null list was parceled.
     */
    public List<BankSignInfo> getBankPropertyInfoList() {
        return bankPropertyInfoList;
    }

    /**
     * The field is typed ArrayList, so callers must pass one even though the getter hands back a
     * List.
     */
    public void setBankPropertyInfoList(ArrayList<BankSignInfo> bankPropertyInfoList) {
        this.bankPropertyInfoList = bankPropertyInfoList;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public void setBankIconUrl(String bankIconUrl) {
        this.bankIconUrl = bankIconUrl;
    }

    public CardBinCheck() {
    }

    /**
     * Delegates to readFromParcel, which holds the whole read order.
     */
    public CardBinCheck(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with its type, so BankSignInfo entries go through their
        // own writeToParcel. A null list is written as a null marker.
        dest.writeList(bankPropertyInfoList);
        dest.writeString(bankName);
        dest.writeString(bankNameAbbr);
        dest.writeString(cardTypeCn);
        dest.writeString(payTypeCode);
        dest.writeString(providerCode);
        dest.writeString(rcsCode);
        dest.writeString(bankIconUrl);
        dest.writeString(cardType);
        dest.writeString(payChannelCode);
        // After payChannelCode the Parcel holds readOnly as an int, then bankCardTips, then the
        // SalesModeBean.
        dest.writeInt(readOnly ? 1 : 0);
        dest.writeString(bankCardTips);
        dest.writeParcelable(channelSalesModeStamp, flags);
    }

    private void readFromParcel(Parcel in) {
        // BankSignInfo's class loader lets the elements' Creator be found. The raw ArrayList
        // returned is assigned unchecked to the typed field.
        bankPropertyInfoList = in.readArrayList(BankSignInfo.class.getClassLoader());
        bankName = in.readString();
        bankNameAbbr = in.readString();
        cardTypeCn = in.readString();
        payTypeCode = in.readString();
        providerCode = in.readString();
        rcsCode = in.readString();
        bankIconUrl = in.readString();
        cardType = in.readString();
        payChannelCode = in.readString();
        // Any value other than 1 reads as false; writeToParcel writes only 1 or 0.
        readOnly = in.readInt() == 1;
        bankCardTips = in.readString();
        channelSalesModeStamp = in.readParcelable(SalesModeBean.class.getClassLoader());
    }

    /**
     * createFromParcel builds through the Parcel constructor, and newArray returns an array of
     * nulls.
     */
    public static final Creator<CardBinCheck> CREATOR = new Creator<CardBinCheck>() {
        @Override
        public CardBinCheck createFromParcel(Parcel in) {
            return new CardBinCheck(in);
        }

        @Override
        public CardBinCheck[] newArray(int size) {
            return new CardBinCheck[size];
        }
    };

    public String getBankCardTips() {
        return bankCardTips;
    }

    public void setBankCardTips(String bankCardTips) {
        this.bankCardTips = bankCardTips;
    }

    public SalesModeBean getChannelSalesModeStamp() {
        return channelSalesModeStamp;
    }

    public void setChannelSalesModeStamp(SalesModeBean channelSalesModeStamp) {
        this.channelSalesModeStamp = channelSalesModeStamp;
    }
}
