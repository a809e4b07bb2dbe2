/*
 * Holds the details of one prepayment order as seven plain strings and carries them across Android
 * Parcels. writeToParcel and readFromParcel handle the same fields in the same order. CREATOR
 * routes unparcelling through the Parcel constructor, so a bean written on one side is rebuilt
 * field for field on the other. A bean can also be built with the no-argument constructor and
 * filled with setters. Nothing here checks or converts values, so amounts such as totalFee stay
 * text.
 */
package com.mivaro.mobile.paysdk.model.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预支付 : OrderInfo
 */

public class CashierOrderBean implements Parcelable {
    private String payOrderId;
    private String totalFee;
    private String orderType;
    private String tradeOrderId;
    private String supportPayChannel;
    private String subDesc;
    private String mainTitle;

    public CashierOrderBean() {
    }

    /**
     * Used by CREATOR; it reads from the Parcel's current position, so that position must hold
     * data written by writeToParcel.
     */
    public CashierOrderBean(Parcel in) {
        readFromParcel(in);
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(String tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    public String getSupportPayChannel() {
        return supportPayChannel;
    }

    public void setSupportPayChannel(String supportPayChannel) {
        this.supportPayChannel = supportPayChannel;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: readFromParcel reads the same seven strings in this
        // sequence, so a new field must go at the same position in both methods. Null strings come
        // back as null.
        dest.writeString(payOrderId);
        dest.writeString(totalFee);
        dest.writeString(orderType);
        dest.writeString(tradeOrderId);
        dest.writeString(supportPayChannel);
        dest.writeString(subDesc);
        dest.writeString(mainTitle);
    }

    private void readFromParcel(Parcel in) {
        payOrderId = in.readString();
        totalFee = in.readString();
        orderType = in.readString();
        tradeOrderId = in.readString();
        supportPayChannel = in.readString();
        subDesc = in.readString();
        mainTitle = in.readString();
    }

    /**
     * Parcel looks this field up by reflection when the bean is read with readParcelable, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<CashierOrderBean> CREATOR = new Parcelable.Creator<CashierOrderBean>() {
        @Override
        public CashierOrderBean createFromParcel(Parcel in) {
            return new CashierOrderBean(in);
        }

        @Override
        public CashierOrderBean[] newArray(int size) {
            return new CashierOrderBean[size];
        }
    };


}
