/*
 * Describes one payment mode offered to the user and carries it across Parcels. It holds the
 * mode's name, usable and checked flags, balance and limits as text, installment data, status
 * strings and an optional nested quick-pay card. CashierPrepareResponseBean keeps these beans in
 * its payModeStamp list and parcels them with writeList, which calls writeToParcel here.
 * readFromParcel rebuilds them in the same field order, and the nested card is written by
 * writeParcelable and restored through its own CREATOR.
 */
package com.mivaro.mobile.paysdk.model.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class EppAccountStampBean implements Parcelable {

    private String payMode;
    private String name;
    /**
     * Booleans travel as ints: true is written as 1 and false as 0, and any nonzero int is read
     * back as true.
     */
    private boolean isUsable;
    private String balance;
    private boolean isChecked;
    private String protocolUrl;
    private String balanceSumLimit;
    private String singleLimit;
    /**
     * May be null: writeParcelable records the null and readParcelable then returns null, so the
     * field is still null after the round trip.
     */
    private EppAccountQpayStampBean qpayStamp;
    private boolean canInstallment;
    private String installments;
    private String tips;
    private String activeStatus;  //活动状态
    private String autoRepayStatus;  //自动还款状态
    private String dayLimit;
    private String monthSumLimit;
    public EppAccountStampBean() {
    }

    public EppAccountStampBean(Parcel in) {
        readFromParcel(in);
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getAutoRepayStatus() {
        return autoRepayStatus;
    }

    public void setAutoRepayStatus(String autoRepayStatus) {
        this.autoRepayStatus = autoRepayStatus;
    }

    public boolean isCanInstallment() {
        return canInstallment;
    }

    public void setCanInstallment(boolean canInstallment) {
        this.canInstallment = canInstallment;
    }

    public String getInstallments() {
        return installments;
    }

    public void setInstallments(String installments) {
        this.installments = installments;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
    }

    public String getBalanceSumLimit() {
        return balanceSumLimit;
    }

    public void setBalanceSumLimit(String balanceSumLimit) {
        this.balanceSumLimit = balanceSumLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public EppAccountQpayStampBean getQpayStamp() {
        return qpayStamp;
    }

    public void setQpayStamp(EppAccountQpayStampBean qpayStamp) {
        this.qpayStamp = qpayStamp;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isIsUsable() {
        return isUsable;
    }

    public void setIsUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Sixteen values go out in a fixed order, and readFromParcel reads them in exactly this
        // sequence. A field added to one method must be added at the same position in the other,
        // or every later value shifts into the wrong field.
        dest.writeString(payMode);
        dest.writeString(name);
        dest.writeInt(isUsable ? 1 : 0);
        dest.writeString(balance);
        dest.writeInt(isChecked ? 1 : 0);
        dest.writeString(protocolUrl);
        dest.writeString(balanceSumLimit);
        dest.writeString(singleLimit);
        // Unlike the strings, this writes the card's class name before its fields. readParcelable
        // uses that name with the given class loader to find the card's CREATOR.
        dest.writeParcelable(qpayStamp, flags);
        dest.writeInt(canInstallment ? 1 : 0);
        dest.writeString(installments);
        dest.writeString(tips);
        dest.writeString(activeStatus);
        dest.writeString(autoRepayStatus);
        dest.writeString(dayLimit);
        dest.writeString(monthSumLimit);
    }

    private void readFromParcel(Parcel in) {
        payMode = in.readString();
        name = in.readString();
        // Reads 0 as false and any other value as true, which matches the 1 or 0 written by
        // writeToParcel.
        isUsable = in.readInt() != 0;
        balance = in.readString();
        isChecked = in.readInt() != 0;
        protocolUrl = in.readString();
        balanceSumLimit = in.readString();
        singleLimit = in.readString();
        qpayStamp = in.readParcelable(EppAccountQpayStampBean.class.getClassLoader());
        canInstallment = in.readInt() != 0;
        installments = in.readString();
        tips = in.readString();
        activeStatus = in.readString();
        autoRepayStatus = in.readString();
        dayLimit = in.readString();
        monthSumLimit = in.readString();
    }

    /**
     * Parcel looks this field up by reflection when the bean is read from a list or with
     * readParcelable, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<EppAccountStampBean> CREATOR = new Parcelable.Creator<EppAccountStampBean>() {
        @Override
        public EppAccountStampBean createFromParcel(Parcel in) {
            return new EppAccountStampBean(in);
        }

        @Override
        public EppAccountStampBean[] newArray(int size) {
            return new EppAccountStampBean[size];
        }
    };

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getMonthSumLimit() {
        return monthSumLimit;
    }

    public void setMonthSumLimit(String monthSumLimit) {
        this.monthSumLimit = monthSumLimit;
    }
}
