/*
 * Holds the display values of one installment option as strings and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same six fields
 * in one fixed order. CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.mivaro.mobile.paysdk.model.creditpay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分期数据展示项
 * 
 */
public class InstallmentItem implements Parcelable {
	private String instalments; // 期数（单选）
	private String totalFee; // 本期费用合计（不含商品手续费）
	private String eachWareFee; // 单品分期手续费
	private String repayDate; // 最后还款日期
	private String eachWareAmount; // 每期支付金额
	private String finalAmount; // 最后支付金额
	
	public String getInstalments() {
		return instalments;
	}

	public void setInstalments(final String instalments) {
		this.instalments = instalments;
	}

	public String getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(final String totalFee) {
		this.totalFee = totalFee;
	}

	public String getEachWareFee() {
		return eachWareFee;
	}

	public void setEachWareFee(final String eachWareFee) {
		this.eachWareFee = eachWareFee;
	}

	public String getRepayDate() {
		return repayDate;
	}

	public void setRepayDate(final String repayDate) {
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
	
	public InstallmentItem() {
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them: eachWareAmount,
	 * finalAmount, instalments, totalFee, eachWareFee, then repayDate. Changing the order on one
	 * side without the other puts every value into the wrong field.
	 */
	public InstallmentItem(Parcel in) {
		eachWareAmount = in.readString();
		finalAmount = in.readString();
		instalments = in.readString();
		totalFee = in.readString();
		eachWareFee = in.readString();
		repayDate = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so no content flags are
		// reported.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(eachWareAmount);
		dest.writeString(finalAmount);
		dest.writeString(instalments);
		dest.writeString(totalFee);
		dest.writeString(eachWareFee);
		dest.writeString(repayDate);
	}

	/**
	 * The Android framework looks up this static field to unparcel the type. newArray supplies
	 * typed arrays when a list of items is unparcelled.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public InstallmentItem createFromParcel(Parcel source) {
			return new InstallmentItem(source);
		}
		
		@Override
		public InstallmentItem[] newArray(int size) {
			return new InstallmentItem[size];
		}
	};
}
