/*
 * Holds the data for paying an order again, built from a JSON response plus whichever order model
 * the caller has. The constructor copies each payment field from the JSON, but it takes the amount
 * due and the isHeadPrice flag from MyOrder first, then from MyOrderDetail, and reads the JSON
 * shouldPay only in their fallback cases. The product-code methods and getReserveOrderType choose
 * a source model in a fixed order: MyOrder, MyOrderDetail, MyReserveOrder, MyReserveOrderDetail.
 * All state is set once in the constructor, and the class has no setters.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyPayAgainModel extends MyOrderBaseModel {
	private String orderDiscount;// 订单折扣
	private String sunpackPrice;// 包装价格
	private String accountBalance;// 帐户余额
	private String paymentLimitInfo;// 支付限制信息
	private String unSupportCODReason;// 不支持货到付款的数据
	private String isSuccess;
	private String codUnacceptablePOSReason;
	private String supportCash; // 是否支持货到付款现金支付为"1",不支持为"0"
	private String isHeadPrice; // 是否显示全款,全款数据为"0"，尾款数据为"1"
	private String shouldPay;// 应付金额
	private String supportCOD;// 是否支持COD
	private String accountStatus;// 余额状态
	private String codUnacceptableCASHReason;// 不支持COD的原因
	private String supportPos; // 是否支持COD Pos,pos刷卡支付为"1",不支持为"0"
	private String portage;// 运费
	private String needValidate; // 是否需要审单,需要审单为"1",不需要为"0"
	private String productPrice;// 商品总金额
	private String orderId;// 订单ID
	private String isStoreAcceptable; // 或者是否支持门店自提为"1",不支持为"0
	private String isPickUPAcceptable;// 是否支持货到货款自提为"1",不支持为"0"
	private String storeUnacceptableCode;// 当门店不支持自提提供异常代码码
	private String storeUnacceptableReason;// 当门店不支持自提提供说明信息

	/**
	 * Exactly one of these four source models is expected to be non-null, though the constructor
	 * accepts any mix; where several are set, the one earliest in the priority order wins.
	 */
	private MyOrder mOrder;
	private MyOrderDetail mOrderDetail;
	private String mBGState;// 爱逛街
	private boolean mHasOverSea;// 是否有海外直邮商品:有true,false无
	private boolean isBGOrder;// 爱逛街
	// 预约订单
	private boolean mIsReserveOrder;
	private MyReserveOrder mReserveOrder;
	private MyReserveOrderDetail mReserveOrderDetail;

	public boolean getMIsReserveOrder() {
		return mIsReserveOrder;
	}

	public boolean ismHasOverSea() {
		return mHasOverSea;
	}

	public String getmBGState() {
		return mBGState;
	}

	public MyOrder getmOrder() {
		return mOrder;
	}

	public MyOrderDetail getmOrderDetail() {
		return mOrderDetail;
	}

	/**
	 * Any of the four model arguments may be null. The order branch chosen here decides mBGState,
	 * mHasOverSea, isBGOrder, isHeadPrice and shouldPay; all other fields come from payAgainObj
	 * alone.
	 */
	public MyPayAgainModel(final JSONObject payAgainObj, final MyOrder orderModel,
			final MyOrderDetail orderDetailModle,
			final MyReserveOrder myReserveOrder,
			final MyReserveOrderDetail myReserveOrderDetail) {
		this.mOrder = orderModel;
		this.mOrderDetail = orderDetailModle;
		this.mReserveOrder = myReserveOrder;
		this.mReserveOrderDetail = myReserveOrderDetail;
		orderDiscount = getString(payAgainObj, "orderDiscount");
		sunpackPrice = getString(payAgainObj, "sunpackPrice");
		accountBalance = getString(payAgainObj, "accountBalance");
		paymentLimitInfo = getString(payAgainObj, "paymentLimitInfo");
		unSupportCODReason = getString(payAgainObj, "unSupportCODReason");
		isSuccess = getString(payAgainObj, "isSuccess");
		codUnacceptablePOSReason = getString(payAgainObj,
				"codUnacceptablePOSReason");
		supportCash = getString(payAgainObj, "supportCash");
		// MyOrder is checked first. For example, a state of "2" gives isHeadPrice "1" and
		// shouldPay from getDjtRemain(), while a state of "0" gives isHeadPrice "0" and shouldPay
		// from getDjtAmt().
		if (null != mOrder) {
			isBGOrder = orderModel.getIsDjtOrder();
			mBGState = orderModel.getDjtOrderStatus();
			mHasOverSea = orderModel.hasOverSea();
			if ("0".equals(mBGState) || "1".equals(mBGState)) {// "0"补差和"1"未付尾款
				isHeadPrice = "0";
				shouldPay = orderModel.getDjtAmt();
			} else if ("3".equals(mBGState) || "2".equals(mBGState)) {// "3"补差并付尾款和"2"付尾款
				isHeadPrice = "1";
				shouldPay = orderModel.getDjtRemain();
			} else {
				isHeadPrice = "0";
				shouldPay = getString(payAgainObj, "shouldPay");
			}
		} else if (null != mOrderDetail) {
			// Only the exact string "1" marks a BG order here; null or any other value gives
			// false.
			isBGOrder = "1".equals(mOrderDetail.getDjtOrder()) ? true : false;
			mBGState = mOrderDetail.getDjtOrderStatus();
			mHasOverSea = mOrderDetail.isOverSeasOrder();
			if ("0".equals(mBGState) || "1".equals(mBGState)) {// "0"补差和"1"未付尾款
				isHeadPrice = "0";
				shouldPay = mOrderDetail.getDjtAmt();
			} else if ("3".equals(mBGState) || "2".equals(mBGState)) {// "3"补差并付尾款和"2"付尾款
				isHeadPrice = "1";
				shouldPay = mOrderDetail.getDjtRemain();
			} else {
				isHeadPrice = "0";
				shouldPay = getString(payAgainObj, "shouldPay");
			}
		} else {
			// With no ordinary order model, mBGState is set to an empty string rather than left
			// null, so later equals checks on it behave the same as for an unknown state.
			mBGState = "";
			mHasOverSea = false;
			isBGOrder = false;
			isHeadPrice = "0";
			shouldPay = getString(payAgainObj, "shouldPay");
			// Either reserve model being present is enough to mark the order as a reserve order.
			if (mReserveOrder == null && mReserveOrderDetail == null) {
				// 普通订单
				mIsReserveOrder = false;
			} else {
				mIsReserveOrder = true;
			}
		}
		supportCOD = getString(payAgainObj, "supportCOD");
		accountStatus = getString(payAgainObj, "accountStatus");
		codUnacceptableCASHReason = getString(payAgainObj,
				"codUnacceptableCASHReason");
		supportPos = getString(payAgainObj, "supportPos");
		portage = getString(payAgainObj, "portage");
		needValidate = getString(payAgainObj, "needValidate");
		productPrice = getString(payAgainObj, "productPrice");
		orderId = getString(payAgainObj, "orderId");
		isStoreAcceptable = getString(payAgainObj, "isStoreAcceptable");
		isPickUPAcceptable = getString(payAgainObj, "isPickUPAcceptable");
		storeUnacceptableCode = getString(payAgainObj, "storeUnacceptableCode");
		storeUnacceptableReason = getString(payAgainObj,
				"storeUnacceptableReason");
	}

	public String getOrderDiscount() {
		return orderDiscount;
	}

	public String getSunpackPrice() {
		return sunpackPrice;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public String getPaymentLimitInfo() {
		return paymentLimitInfo;
	}

	public String getUnSupportCODReason() {
		return unSupportCODReason;
	}

	public String getIsSuccess() {
		return isSuccess;
	}

	public String getCodUnacceptablePOSReason() {
		return codUnacceptablePOSReason;
	}

	public String getSupportCash() {
		return supportCash;
	}

	public String getIsHeadPrice() {
		return isHeadPrice;
	}

	public String getShouldPay() {
		return shouldPay;
	}

	public String getSupportCOD() {
		return supportCOD;
	}

	public String getAccountStatus() {
		return accountStatus;
	}

	public String getCodUnacceptableCASHReason() {
		return codUnacceptableCASHReason;
	}

	public String getSupportPos() {
		return supportPos;
	}

	public String getPortage() {
		return portage;
	}

	public String getNeedValidate() {
		return needValidate;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getIsStoreAcceptable() {
		return isStoreAcceptable;
	}

	public String getIsPickUPAcceptable() {
		return isPickUPAcceptable;
	}

	public String getStoreUnacceptableCode() {
		return storeUnacceptableCode;
	}

	public String getStoreUnacceptableReason() {
		return storeUnacceptableReason;
	}

	/**
	 * Returns an empty string, not null, when all four models are null.
	 */
	public String productStatisticCodes() {
		String statisticCodes = "";
		if (null != mOrder) {
			statisticCodes = mOrder.getProductCodes();
		} else if (null != mOrderDetail) {
			statisticCodes = mOrderDetail.getStatisticProductCodes();
		} else if (null != mReserveOrder) {
			statisticCodes = mReserveOrder.getProductCodes();
		} else if (null != mReserveOrderDetail) {
			statisticCodes = mReserveOrderDetail.getStatisticProductCodes();
		}
		return statisticCodes;
	}

	/**
	 * Unlike productStatisticCodes, this returns null when all four models are null, so callers
	 * must check for null.
	 */
	public ArrayList<SNNameValuePair> getRecommendProductCodes() {
		ArrayList<SNNameValuePair> statisticCodes = null;
		if (null != mOrder) {
			statisticCodes = mOrder.getShopProductCodeList();
		} else if (null != mOrderDetail) {
			statisticCodes = mOrderDetail.getProductCodes();
		} else if (null != mReserveOrder) {
			statisticCodes = mReserveOrder.getShopProductCodeList();
		} else if (null != mReserveOrderDetail) {
			statisticCodes = mReserveOrderDetail.getProductCodes();
		}
		return statisticCodes;
	}

	public boolean isBGOrder() {
		return isBGOrder;
	}

	/**
	 * Only reserve models are consulted, so this returns an empty string for ordinary orders.
	 */
	public String getReserveOrderType() {
		String reserveOrderType = "";
		if (mReserveOrder != null ) {
			// The deposit check comes first, so a model that shows both deposit and remaining pay
			// yields "01". A model that shows neither leaves the empty string.
			if (mReserveOrder.getShowDepositePay()) {
				reserveOrderType = "01";
			} else if (mReserveOrder.getShowRemainPay()) {
				reserveOrderType = "02";
			}
		} else if (mReserveOrderDetail != null) {
			if (mReserveOrderDetail.getShowDepositePay()) {
				reserveOrderType = "01";
			} else if (mReserveOrderDetail.getShowRemainPay()) {
				reserveOrderType = "02";
			}
		}
		return reserveOrderType;
	}
}
