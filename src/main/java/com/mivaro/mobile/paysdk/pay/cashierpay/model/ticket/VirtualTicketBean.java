/*
 * Holds one voucher's display and routing data as plain strings and lets it travel between Android
 * components as a Parcelable. writeToParcel writes each of the thirteen fields and readFromParcel
 * reads them back in the same fixed order. CREATOR rebuilds an instance through the private Parcel
 * constructor, so the field order in those two methods is the only contract between sender and
 * receiver. No field is parsed or checked, so amounts and dates stay in whatever text form the
 * caller set.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Title: VirtualTicketBean
 * @Package com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket
 * @Description: 代金券
 */
public class VirtualTicketBean implements Parcelable {
    /**
     * 卡券号码或者编码
     */

    private String couponNum;
    /**
     * 卡券描述，展示给用户看的信息
     */

    private String couponName;
    /**
     * 卡券余额
     * （需能够识别出是否所有子卡券的额度都已经用光）
     */

    private String balance;
    /**
     * 可用金额
     * （金额传正数，消耗类渠道显示）
     */

    private String amount;
    /**
     * 主卡的活动优惠描述
     */

    private String activityDescription;
    /**
     * 赠金活动描述
     * （每条赠金用xxx|隔开）
     */

    private String bonusRulesDesc;
    /**
     * 卡券有效期起始时间
     */

    private String validityBeginning;
    /**
     * 卡券有效期结束时间
     */

    private String validityEnding;

    /**
     * 是否为可重新使用的卡券
     */

    private String repeatedUse;
    /**
     * 支付方式编码
     */

    private String payTypeCode;
    /**
     * 银行编码
     */

    private String rcsCode;

    /**
     * 卡券所属用户
     */

    private String providerCode;

    /**
     * 卡券渠道
     */
    private String payChannelCode;

    /**
     * Public no-argument constructor leaves every field null; callers fill the bean through the
     * setters.
     */
    public VirtualTicketBean() {

    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    public String getBonusRulesDesc() {
        return bonusRulesDesc;
    }

    public void setBonusRulesDesc(String bonusRulesDesc) {
        this.bonusRulesDesc = bonusRulesDesc;
    }

    public String getValidityBeginning() {
        return validityBeginning;
    }

    public void setValidityBeginning(String validityBeginning) {
        this.validityBeginning = validityBeginning;
    }

    public String getValidityEnding() {
        return validityEnding;
    }

    public void setValidityEnding(String validityEnding) {
        this.validityEnding = validityEnding;
    }

    public String getRepeatedUse() {
        return repeatedUse;
    }

    public void setRepeatedUse(String repeatedUse) {
        this.repeatedUse = repeatedUse;
    }

    public String getPayTypeCode() {
        return payTypeCode;
    }

    public void setPayTypeCode(String payTypeCode) {
        this.payTypeCode = payTypeCode;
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

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Field order here must match readFromParcel exactly, since Parcel values carry no names;
        // adding a field means appending it at the same position in both methods. writeString
        // accepts null, so unset fields come back as null after the round trip.
        parcel.writeString(couponNum);
        parcel.writeString(couponName);
        parcel.writeString(balance);
        parcel.writeString(amount);
        parcel.writeString(activityDescription);
        parcel.writeString(bonusRulesDesc);
        parcel.writeString(validityBeginning);
        parcel.writeString(validityEnding);
        parcel.writeString(repeatedUse);
        parcel.writeString(payTypeCode);
        parcel.writeString(rcsCode);
        parcel.writeString(providerCode);
        parcel.writeString(payChannelCode);
    }

    private void readFromParcel(Parcel in) {
        // Reads in the same order as writeToParcel; reading one field out of place would shift
        // every later value into the wrong field.
        couponNum = in.readString();
        couponName = in.readString();
        balance = in.readString();
        amount = in.readString();
        activityDescription = in.readString();
        bonusRulesDesc = in.readString();
        validityBeginning = in.readString();
        validityEnding = in.readString();
        repeatedUse = in.readString();
        payTypeCode = in.readString();
        rcsCode = in.readString();
        providerCode = in.readString();
        payChannelCode = in.readString();
    }

    /**
     * Used only by CREATOR to rebuild an instance from a parcel.
     */
    private VirtualTicketBean(Parcel in) {
        readFromParcel(in);
    }


    /**
     * Required by the Parcelable contract: the framework looks up this static field to unmarshal
     * VirtualTicketBean values, including arrays built through newArray.
     */
    public static final Parcelable.Creator<VirtualTicketBean> CREATOR = new Creator<VirtualTicketBean>() {
        @Override
        public VirtualTicketBean createFromParcel(Parcel parcel) {
            return new VirtualTicketBean(parcel);
        }

        @Override
        public VirtualTicketBean[] newArray(int i) {
            // Returns an array of nulls of the requested size; the framework fills the slots.
            return new VirtualTicketBean[i];
        }
    };

    public String getPayChannelCode() {
        return payChannelCode;
    }

    public void setPayChannelCode(String payChannelCode) {
        this.payChannelCode = payChannelCode;
    }

}
