/*
 * Holds one sales offer as plain strings: an order sale amount, activity name and code, pay
 * channel and type codes, bank channel and type codes, provider, rcsCode, sales id, description
 * and sign. Android moves it between components through a Parcel. writeToParcel and readFromParcel
 * must handle the fields in exactly the same order. Because every field is a String written with
 * writeString, null values survive the round trip and come back as null.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesModeBean implements Parcelable {

    /**
     * The amount is kept as text, so nothing here parses or checks its format; it holds whatever
     * the caller sets.
     */
    private String orderSaleAmount;
    private String activityName;
    private String payChannelCode;
    private String payTypeCode;
    private String providerCode;
    private String rcsCode;
    private String salesId;
    private String activityCode;
    private String bankPayChannelCode;
    private String bankPayTypeCode;
    private String desc;


    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getOrderSaleAmount() {
        return orderSaleAmount;
    }

    public void setOrderSaleAmount(String orderSaleAmount) {
        this.orderSaleAmount = orderSaleAmount;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getBankPayChannelCode() {
        return bankPayChannelCode;
    }

    public void setBankPayChannelCode(String bankPayChannelCode) {
        this.bankPayChannelCode = bankPayChannelCode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBankPayTypeCode() {
        return bankPayTypeCode;
    }

    public void setBankPayTypeCode(String bankPayTypeCode) {
        this.bankPayTypeCode = bankPayTypeCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderSaleAmount);
        dest.writeString(this.activityName);
        dest.writeString(this.payChannelCode);
        dest.writeString(this.payTypeCode);
        dest.writeString(this.providerCode);
        dest.writeString(this.rcsCode);
        dest.writeString(this.salesId);
        dest.writeString(this.activityCode);
        dest.writeString(this.bankPayChannelCode);
        dest.writeString(this.bankPayTypeCode);
        dest.writeString(this.desc);
        // sign stays in the last slot even though it is declared at the bottom of the class;
        // readFromParcel reads it last too.
        dest.writeString(this.sign);
    }

    public SalesModeBean() {
    }

    /**
     * The CREATOR uses this constructor, which hands the parcel to readFromParcel to restore all
     * twelve fields.
     */
    public SalesModeBean(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the fields back in the exact order writeToParcel wrote them.
     */
    private void readFromParcel(Parcel in) {
        this.orderSaleAmount = in.readString();
        this.activityName = in.readString();
        this.payChannelCode = in.readString();
        this.payTypeCode = in.readString();
        this.providerCode = in.readString();
        this.rcsCode = in.readString();
        this.salesId = in.readString();
        this.activityCode = in.readString();
        this.bankPayChannelCode = in.readString();
        this.bankPayTypeCode = in.readString();
        this.desc = in.readString();
        this.sign = in.readString();
    }

    /**
     * Android finds this creator through the public static field named CREATOR. newArray returns
     * an array filled with nulls.
     */
    public static final Creator<SalesModeBean> CREATOR = new Creator<SalesModeBean>() {
        @Override
        public SalesModeBean createFromParcel(Parcel source) {
            return new SalesModeBean(source);
        }

        @Override
        public SalesModeBean[] newArray(int size) {
            return new SalesModeBean[size];
        }
    };

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
