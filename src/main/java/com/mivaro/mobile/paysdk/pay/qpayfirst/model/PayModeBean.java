/*
 * Describes one chosen payment method for an order as ten plain strings. They cover channel, type,
 * provider and route codes, the amount, activity and coupon data, and the quick-pay authorization
 * id and scene. Values are stored without checks and parceled field by field. writeToParcel and
 * readFromParcel share one order that starts with payMoney and ends with couponNumber, unlike the
 * declaration order. CREATOR rebuilds instances through the Parcel constructor.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付方式的实体类.
 *
 */

public class PayModeBean implements Parcelable {

    /**
     * 支付渠道（如:信用卡、借款卡）
     */
    private String payChannelCode;
    /**
     * 支付方式（如：线上支付、红包支付）
     */
    private String payTypeCode;
    /**
     * No string code in this class is validated. Any value, including null, is kept and parceled
     * as is.
     */
    private String providerCode;
    /**
     * 活动名称
     */
    private String activityName;
    /**
     * 支付金额
     */
    private String payMoney;
    /**
     * 支付代号（如：yeepay）
     */
    private String rcsCode;
    /**
     * 快捷支付授权号
     */
    private String quickAuthId;
    /**
     * 快捷支付场景
     */
    private String quickPayScene;
    /**
     * activityCode and couponNumber are parceled last, in that order.
     */
    private String activityCode;
    private String couponNumber;

    /**
     * Every field stays null until set.
     */
    public PayModeBean(){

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

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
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

    /**
     * payMoney is a String, so this class does no numeric parsing or rounding; the text is stored
     * and returned unchanged.
     */
    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getQuickAuthId() {
        return quickAuthId;
    }

    public void setQuickAuthId(String quickAuthId) {
        this.quickAuthId = quickAuthId;
    }

    public String getQuickPayScene() {
        return quickPayScene;
    }

    public void setQuickPayScene(String quickPayScene) {
        this.quickPayScene = quickPayScene;
    }

    /**
     * Delegates to readFromParcel, which holds the read order.
     */
    public PayModeBean(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // payMoney and activityName lead the Parcel even though they are declared later.
        // readFromParcel must mirror this sequence exactly, or payMoney would receive the channel
        // code.
        dest.writeString(payMoney);
        dest.writeString(activityName);
        dest.writeString(payChannelCode);
        dest.writeString(payTypeCode);
        dest.writeString(providerCode);
        dest.writeString(rcsCode);
        dest.writeString(quickAuthId);
        dest.writeString(quickPayScene);
        dest.writeString(activityCode);
        // couponNumber is the tenth and final string. A new field must be appended at the same
        // position both here and in readFromParcel.
        dest.writeString(couponNumber);
    }

    private void readFromParcel(Parcel in) {
        payMoney = in.readString();
        activityName = in.readString();
        payChannelCode = in.readString();
        payTypeCode = in.readString();
        providerCode = in.readString();
        rcsCode = in.readString();
        quickAuthId = in.readString();
        quickPayScene = in.readString();
        activityCode = in.readString();
        couponNumber = in.readString();
    }


    /**
     * createFromParcel goes through the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<PayModeBean> CREATOR = new Creator<PayModeBean>() {
        @Override
        public PayModeBean createFromParcel(Parcel in) {
            return new PayModeBean(in);
        }

        @Override
        public PayModeBean[] newArray(int size) {
            return new PayModeBean[size];
        }
    };
    public String getCouponNumber() {
        return couponNumber;
    }
    public void setCouponNumber(String couponNumber) {
        this.couponNumber = couponNumber;
    }
}
