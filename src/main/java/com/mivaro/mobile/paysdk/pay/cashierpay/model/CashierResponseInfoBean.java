/*
 * Gathers a cashier response into one object: several lists of sales modes, accounts, pay channels
 * and coupons, plus order, security and default-pay-mode objects and a coupon flag. The whole tree
 * moves through a Parcel. writeToParcel writes each list with writeList and each single object
 * with writeParcelable, so nested beans such as AccountInfoBean and OrderInfoBean are serialized
 * by their own writeToParcel. readFromParcel reads the values back in the same order. That order
 * differs from the field declarations, so these two methods, not the field list, define the
 * layout.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;

import java.util.ArrayList;

public class CashierResponseInfoBean  implements Parcelable {
	private ArrayList<SalesModeBean> salesModeStamp;//非卡sales信息列表
	private ArrayList<SalesModeBean> channelSalesModeStamp;//渠道类型不是银行卡的sales信息
	private OrderInfoBean orderInfo;//订单信息
	/**
	 * After a parcel round trip, this list holds AccountInfoBean objects rebuilt through that
	 * class's CREATOR.
	 */
	private ArrayList<AccountInfoBean> eppAccountUserInfoList;//账户信息
	private ArrayList<PayChannelInfoBean> payModeStamp;//支付方式信息
	private ArrayList<VirtualTicketBean> couponInfo;//优惠券
	private DefaultPayMode defaultPayMode;
	private boolean isExistCoupon;//是否存在优惠券，true存在
	private ArrayList<SalesModeBean> channelSalesModeOutCardStamp;//渠道类型为银联，无卡的sales列表
	private SecurityInfoBean security;
	public ArrayList<SalesModeBean> getSalesModeStamp() {
		return salesModeStamp;
	}

	public void setSalesModeStamp(ArrayList<SalesModeBean> salesModeStamp) {
		this.salesModeStamp = salesModeStamp;
	}

	public ArrayList<SalesModeBean> getChannelSalesModeStamp() {
		return channelSalesModeStamp;
	}

	public void setChannelSalesModeStamp(ArrayList<SalesModeBean> channelSalesModeStamp) {
		this.channelSalesModeStamp = channelSalesModeStamp;
	}

	public ArrayList<VirtualTicketBean> getCouponInfo() {
		return couponInfo;
	}

	public void setCouponInfo(ArrayList<VirtualTicketBean> couponInfo) {
		this.couponInfo = couponInfo;
	}

	public DefaultPayMode getDefaultPayMode() {
		return defaultPayMode;
	}

	public void setDefaultPayMode(DefaultPayMode defaultPayMode) {
		this.defaultPayMode = defaultPayMode;
	}

	public boolean isIsExistCoupon() {
		return isExistCoupon;
	}

	public void setIsExistCoupon(boolean isExistCoupon) {
		this.isExistCoupon = isExistCoupon;
	}
	public ArrayList<SalesModeBean> getChannelSalesModeOutCardStamp() {
		return channelSalesModeOutCardStamp;
	}

	public void setChannelSalesModeOutCardStamp(ArrayList<SalesModeBean> channelSalesModeOutCardStamp) {
		this.channelSalesModeOutCardStamp = channelSalesModeOutCardStamp;
	}

	public CashierResponseInfoBean(){};

	/**
	 * Fills every field from the parcel in the order that writeToParcel used.
	 */
	public CashierResponseInfoBean(Parcel parcel) {
		readFromParcel(parcel);
	}

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoBean orderInfo) {
		this.orderInfo = orderInfo;
	}

	public ArrayList<AccountInfoBean> getEppAccountUserInfoList() {
		return eppAccountUserInfoList;
	}

	public void setEppAccountUserInfoList(ArrayList<AccountInfoBean> eppAccountUserInfoList) {
		this.eppAccountUserInfoList = eppAccountUserInfoList;
	}

	public ArrayList<PayChannelInfoBean> getPayModeStamp() {
		return payModeStamp;
	}

	public void setPayModeStamp(ArrayList<PayChannelInfoBean> payModeStamp) {
		this.payModeStamp = payModeStamp;
	}

	public SecurityInfoBean getSecurity() {
		return security;
	}

	public void setSecurity(SecurityInfoBean security) {
		this.security = security;
	}

	public static final Creator<CashierResponseInfoBean> CREATOR = new Creator<CashierResponseInfoBean>() {
		public CashierResponseInfoBean createFromParcel(Parcel parcel) {
			return new CashierResponseInfoBean(parcel);
		}

		public CashierResponseInfoBean[] newArray(int i) {
			return new CashierResponseInfoBean[i];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList stores each element with its class name, and stores a null list as a length of
		// -1. readArrayList can therefore return null or rebuild each element by its type.
		dest.writeList(salesModeStamp);
		dest.writeList(channelSalesModeStamp);
		dest.writeParcelable(orderInfo,flags);
		dest.writeList(eppAccountUserInfoList);
		dest.writeList(payModeStamp);
		// security sits between payModeStamp and couponInfo in this layout, unlike its place among
		// the fields, and readFromParcel must read it at that same point.
		dest.writeParcelable(security,flags);
		dest.writeList(couponInfo);
		dest.writeParcelable(defaultPayMode,flags);
		// Written as 1 or 0, while readFromParcel treats any nonzero value as true.
		dest.writeInt(isExistCoupon?1:0);
		dest.writeList(channelSalesModeOutCardStamp);
	}

	private void readFromParcel(Parcel parcel) {
		// The loader passed here resolves the element class names that writeList stored. A list
		// written as null comes back as null.
		salesModeStamp = parcel.readArrayList(SalesModeBean.class.getClassLoader());
		channelSalesModeStamp = parcel.readArrayList(SalesModeBean.class.getClassLoader());
		// readParcelable returns null where writeParcelable was given null, so orderInfo, security
		// and defaultPayMode may still be null after reading.
		orderInfo = parcel.readParcelable(OrderInfoBean.class.getClassLoader());
		eppAccountUserInfoList = parcel.readArrayList(AccountInfoBean.
				class.getClassLoader());
		payModeStamp = parcel.readArrayList(PayChannelInfoBean.
				class.getClassLoader());
		security = parcel.readParcelable(SecurityInfoBean.class.getClassLoader());
		couponInfo = parcel.readArrayList(VirtualTicketBean.class.getClassLoader());
		defaultPayMode = parcel.readParcelable(DefaultPayMode.class.getClassLoader());
		isExistCoupon = parcel.readInt() != 0;
		// Read last because it was written last; a field appended to writeToParcel must be
		// appended here too.
		channelSalesModeOutCardStamp = parcel.readArrayList(SalesModeBean.class.getClassLoader());
	}

}
