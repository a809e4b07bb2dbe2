/*
 * Holds a balance sum limit and a single limit as strings, and parcels them in that order.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuotaInfoBean implements Parcelable {
	/**
	 * These fields have no access modifier, so other classes in this package can set them
	 * directly, bypassing the setters.
	 */
	String balanceSumLimit;
	String singleLimit;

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

	public QuotaInfoBean() {
	}

	public QuotaInfoBean(Parcel parcel) {
		readFromParcel(parcel);
	}

	public static final Creator<QuotaInfoBean> CREATOR = new Creator<QuotaInfoBean>() {
		public QuotaInfoBean createFromParcel(Parcel parcel) {
			return new QuotaInfoBean(parcel);
		}

		public QuotaInfoBean[] newArray(int i) {
			return new QuotaInfoBean[i];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Declared before writeToParcel but reads the same two strings in the order they are written
	 * there. A null written for either comes back as null.
	 */
	private void readFromParcel(Parcel parcel) {
		balanceSumLimit = parcel.readString();
		singleLimit = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(balanceSumLimit);
		dest.writeString(singleLimit);
	}
}
