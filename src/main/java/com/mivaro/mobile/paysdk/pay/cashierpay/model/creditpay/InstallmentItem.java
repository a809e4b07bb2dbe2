/*
 * Describes one installment plan option: goods amount, total amount, number of installments, total
 * and per-period fees, repayment date, an authCode and a rate, all as strings. The class does no
 * arithmetic, so it never derives or cross-checks these values; for example, finalAmount is not
 * computed from the other fields. The parcel order runs eachWareAmount, finalAmount, instalments,
 * totalFee, eachWareFee, repayDate, authCode, rate, and the Parcel constructor and writeToParcel
 * must match it.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay;

import android.os.Parcel;
import android.os.Parcelable;

public class InstallmentItem implements Parcelable {
    private String eachWareAmount;  // 商品费用
    private String finalAmount;     // 总费用
    private String instalments;      // 期数
    private String totalFee;         // 分期手续费
    private String eachWareFee;      // 每期手续费
    private String repayDate;        // 还款日
    /**
     * Carried with the item and parcelled in the seventh slot; no code here reads or uses its
     * value.
     */
    private String authCode;
    private String rate;             // 标准利率

    /**
     * Every field starts as null.
     */
    public InstallmentItem() {
    }

    public String getInstalments() {
        return instalments;
    }

    public void setInstalments(String instalments) {
        this.instalments = instalments;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getEachWareFee() {
        return eachWareFee;
    }

    public void setEachWareFee(String eachWareFee) {
        this.eachWareFee = eachWareFee;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getEachWareAmount() {
        return eachWareAmount;
    }

    public void setEachWareAmount(String eachWareAmount) {
        this.eachWareAmount = eachWareAmount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    /**
     * Reads the fields directly, with no helper method, so this order has to be edited together
     * with writeToParcel whenever a field is added or moved.
     */
    public InstallmentItem(Parcel in) {
        this.eachWareAmount = in.readString();
        this.finalAmount = in.readString();
        this.instalments = in.readString();
        this.totalFee = in.readString();
        this.eachWareFee = in.readString();
        this.repayDate = in.readString();
        this.authCode = in.readString();
        this.rate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eachWareAmount);
        dest.writeString(this.finalAmount);
        dest.writeString(this.instalments);
        dest.writeString(this.totalFee);
        dest.writeString(this.eachWareFee);
        dest.writeString(this.repayDate);
        dest.writeString(this.authCode);
        dest.writeString(this.rate);
    }

    /**
     * Android calls createFromParcel to rebuild an item, and newArray to make an array of nulls
     * for typed array reads.
     */
    public static final Creator<InstallmentItem> CREATOR = new Creator<InstallmentItem>() {
        @Override
        public InstallmentItem createFromParcel(Parcel source) {
            return new InstallmentItem(source);
        }

        @Override
        public InstallmentItem[] newArray(int size) {
            return new InstallmentItem[size];
        }
    };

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

}
