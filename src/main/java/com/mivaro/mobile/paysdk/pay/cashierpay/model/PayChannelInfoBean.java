/*
 * Describes one pay channel entry: its type and channel codes, name, balance, limit strings,
 * checked and usable flags, installment settings, and three nested beans for quota, card and sales
 * data. writeToParcel and readFromParcel share a fixed layout of 23 values that mixes strings,
 * booleans stored as ints, and nested Parcelables, in an order that differs from the field
 * declarations. Nested beans are written with writeParcelable and read with their own class
 * loader, so each class defines its own part of the layout. The getters and setters store values
 * without validation.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayChannelInfoBean implements Parcelable {
    private String payTypeCode;//第一级支付类型
    private String payChannelCode;//第二级支付渠道
    private String name;//支付名称
    private String rcsCode;
    private String providerCode;
    /**
     * Kept as a string, so any numeric parsing or comparison is left to callers.
     */
    private String balance;//账户余额
    private boolean isChecked;//是否选中
    private boolean isUsable;//是否可用
    /**
     * Parcelled as a nested QuotaInfoBean, whose own singleLimit is separate from the singleLimit
     * field of this class.
     */
    private QuotaInfoBean quota;//限额信息
    private CardInfoBean qpayStamp;//银行卡信息
    private String monthSumLimit;//月总限额
    private String singleLimit;//单笔限额
    private String dayLimit;//日限额
    /**
     * Nested bean that may be null; a null is written as a null marker and read back as null.
     */
    private SalesModeBean salesStamp;//无卡支付的sales银行卡信息
    private String protocolUrl;
    private boolean canInstallment;//利息分期是否处于开通状态
    /**
     * Held as one string rather than a list, and this class never splits it.
     */
    private String installments;//分期数列表
    private String rate;
    private String tips;
    private String activeStatus;
    private String authCode;
    private String autoRepayStatus;
    /**
     * Parcelled right after installments and before activeStatus, not where it is declared.
     */
    private boolean supportInstallments;

    public PayChannelInfoBean() {
    }

    public PayChannelInfoBean(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Creator<PayChannelInfoBean> CREATOR = new Creator<PayChannelInfoBean>() {
        public PayChannelInfoBean createFromParcel(Parcel parcel) {
            return new PayChannelInfoBean(parcel);
        }

        public PayChannelInfoBean[] newArray(int i) {
            return new PayChannelInfoBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payTypeCode);
        dest.writeString(payChannelCode);
        dest.writeString(name);
        dest.writeString(rcsCode);
        dest.writeString(providerCode);
        // isUsable is written before balance and isChecked after it, the reverse of their
        // declaration order. readFromParcel follows this write order, not the field order.
        dest.writeInt(isUsable ? 1 : 0);
        dest.writeString(balance);
        dest.writeInt(isChecked ? 1 : 0);
        // qpayStamp precedes quota here even though quota is declared first, and readFromParcel
        // reads them in this same order.
        dest.writeParcelable(qpayStamp, flags);
        dest.writeParcelable(quota, flags);
        dest.writeString(monthSumLimit);
        dest.writeString(singleLimit);
        dest.writeString(dayLimit);
        dest.writeParcelable(salesStamp, flags);
        dest.writeString(protocolUrl);
        // canInstallment and supportInstallments are read back as true only for 1, while isUsable
        // and isChecked are true for any nonzero value. With the 1 or 0 written here, both rules
        // give the same result.
        dest.writeInt(canInstallment ? 1 : 0);
        dest.writeString(installments);
        dest.writeInt(supportInstallments ? 1:0);
        dest.writeString(activeStatus);
        dest.writeString(autoRepayStatus);
        // The last three strings go out as tips, authCode, rate, unlike their declaration order of
        // rate, tips, authCode.
        dest.writeString(tips);
        dest.writeString(authCode);
        dest.writeString(rate);
    }

    /**
     * Must read exactly the write sequence. If one value such as installments were skipped,
     * supportInstallments and every value after it would be read from the wrong position, with no
     * error for string fields.
     */
    private void readFromParcel(Parcel parcel) {
        payTypeCode = parcel.readString();
        payChannelCode = parcel.readString();
        name = parcel.readString();
        rcsCode = parcel.readString();
        providerCode = parcel.readString();
        isUsable = parcel.readInt() == 0 ? false : true;
        balance = parcel.readString();
        isChecked = parcel.readInt() == 0 ? false : true;
        // The class loader resolves the nested bean class from the name that writeParcelable
        // stored.
        qpayStamp = parcel.readParcelable(CardInfoBean.class.getClassLoader());
        quota = parcel.readParcelable(QuotaInfoBean.class.getClassLoader());
        monthSumLimit = parcel.readString();
        singleLimit = parcel.readString();
        dayLimit = parcel.readString();
        salesStamp = parcel.readParcelable(SalesModeBean.class.getClassLoader());
        protocolUrl = parcel.readString();
        canInstallment = parcel.readInt() == 1 ? true : false;
        installments = parcel.readString();
        supportInstallments = parcel.readInt() == 1 ? true : false;
        activeStatus = parcel.readString();
        autoRepayStatus = parcel.readString();
        tips = parcel.readString();
        authCode = parcel.readString();
        rate = parcel.readString();
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRcsCode() {
        return rcsCode;
    }

    public void setRcsCode(String rcsCode) {
        this.rcsCode = rcsCode;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public CardInfoBean getQpayStamp() {
        return qpayStamp;
    }

    public void setQpayStamp(CardInfoBean qpayStamp) {
        this.qpayStamp = qpayStamp;
    }

    public QuotaInfoBean getQuota() {
        return quota;
    }

    public void setQuota(QuotaInfoBean quota) {
        this.quota = quota;
    }

    public boolean isIsUsable() {
        return isUsable;
    }

    public void setIsUsable(boolean isUsable) {
        this.isUsable = isUsable;
    }

    public boolean isIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getMonthSumLimit() {
        return monthSumLimit;
    }

    public void setMonthSumLimit(String monthSumLimit) {
        this.monthSumLimit = monthSumLimit;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(String dayLimit) {
        this.dayLimit = dayLimit;
    }

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public void setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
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

    public boolean isSupportInstallments() {
        return supportInstallments;
    }

    public void setSupportInstallments(boolean supportInstallments) {
        this.supportInstallments = supportInstallments;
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

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public SalesModeBean getSalesStamp() {
        return salesStamp;
    }

    public void setSalesStamp(SalesModeBean salesStamp) {
        this.salesStamp = salesStamp;
    }
}
