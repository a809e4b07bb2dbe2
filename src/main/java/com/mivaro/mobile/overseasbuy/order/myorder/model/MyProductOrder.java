/*
 * Represents one product line of an order. It is built either from a JSON product object plus the
 * parent order ID, or rebuilt from a Parcel. writeToParcel and the Parcel constructor must handle
 * the same 18 string fields in the same order, or values shift into the wrong fields on
 * unparcelling. The boolean getters turn stored "0" flags and special codes into true or false
 * without changing the raw strings.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class MyProductOrder extends MyOrderBaseModel implements Parcelable {
	private String orderItemId;// 子订单号
	private String productCode; // 产品编码
	private String productId;// 产品编号（最小产品）
	private String productName;// 产品名称
	private String special;// 特殊商品标识
	private String quantity;// 购买数量
	private String itemPrice;// 商品单价
	private String omsStatus; // 商品状态
	private String finishAccept;// 商品完成验收
	private String canComment; // 是否评价			0-可评价，1-已评价
	private String canShow; // 是否晒单					0-可晒单，1-已晒单
	private String productRviewId;
	private String storeScoresOrNot;
	private String errorContent;
	private String omsOrderId;
	private String omsOrderItemId;
	private String score;
	private String orderId;

	/**
	 * Returns true only for the exact string "0"; null, empty or any other value gives false.
	 */
	public boolean getStoreScoresOrNot() {
		if ("0".equals(storeScoresOrNot)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * The read order must mirror writeToParcel field by field. Any new field has to be added at
	 * the same position in both methods.
	 */
	public MyProductOrder(final Parcel source) {
		orderItemId = source.readString();
		productCode = source.readString();
		productId = source.readString();
		productName = source.readString();
		special = source.readString();
		quantity = source.readString();
		itemPrice = source.readString();
		omsStatus = source.readString();
		finishAccept = source.readString();
		canComment = source.readString();
		canShow = source.readString();
		productRviewId = source.readString();
		storeScoresOrNot = source.readString();
		errorContent = source.readString();
		omsOrderId = source.readString();
		omsOrderItemId = source.readString();
		score = source.readString();
		orderId=source.readString();
	}

	/**
	 * orderId comes from the caller rather than the product JSON, so every product built for one
	 * order shares the ID passed in.
	 */
	public MyProductOrder(final JSONObject productsObj,String OrderId) {

		orderId=OrderId;
		orderItemId = getString(productsObj, "orderItemId");
		productCode = getString(productsObj, "productCode");
		productId = getString(productsObj, "productId");
		productName = getString(productsObj, "productName");
		special = getString(productsObj, "special");
		quantity = getString(productsObj, "quantity");
		itemPrice = getString(productsObj, "itemPrice");
		omsStatus = getString(productsObj, "omsStatus");
		finishAccept = getString(productsObj, "finishAccept");
		canComment = getString(productsObj, "canComment");
		canShow = getString(productsObj, "canShow");
		productRviewId = getString(productsObj, "productRviewId");
		storeScoresOrNot = getString(productsObj, "storeScoresOrNot");
		errorContent = getString(productsObj, "errorContent");
		omsOrderId = getString(productsObj, "omsOrderId");
		omsOrderItemId = getString(productsObj, "omsOrderItemId");
		score = getString(productsObj, "score");
	}

	/**
	 * Each special-code check is an exact, case-sensitive match, so for example "pkg" does not
	 * satisfy getPkgSpecial.
	 */
	public boolean getMpSpecial() {
		return "18".equals(special);
	}

	public boolean getPkgSpecial() {
		return "Pkg".equals(special);
	}

	public boolean getYbSpecial() {
		return "Yb".equals(special);
	}

	public boolean getHySpecial() {
		return "Hy".equals(special);
	}

	public boolean getZpSpecial() {
		return "13".equals(special);
	}

	/**
	 * A product counts as normal when special is null or empty.
	 */
	public boolean getNormalSpecial() {
		return TextUtils.isEmpty(special);
	}

	/**
	 * As with getStoreScoresOrNot, only "0" yields true; the inline comment gives "1" for an item
	 * already reviewed.
	 */
	public boolean getCanComment() {
		if ("0".equals(canComment)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean getCanShow() {
		if ("0".equals(canShow)) {
			return true;
		} else {
			return false;
		}
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getQuantity() {
		return quantity;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public String getOmsStatus() {
		return omsStatus;
	}

	public String getFinishAccept() {
		return finishAccept;
	}

	public String getProductRviewId() {
		return productRviewId;
	}

	public String getErrorContent() {
		return errorContent;
	}

	public String getOmsOrderId() {
		return omsOrderId;
	}

	public String getOmsOrderItemId() {
		return omsOrderItemId;
	}

	/**
	 * Drops any fractional part instead of rounding. For example, "4.5" becomes "4" and then 4,
	 * while an empty score gives 0. A value such as ".5" leaves an empty prefix, and "abc" cannot
	 * be parsed; both throw NumberFormatException, which is caught, so the method returns 0.
	 */
	public int getScore() {
		int s = 0;
		if (!TextUtils.isEmpty(score)) {
			try {
				if (!score.contains(".")) {
					s = Integer.parseInt(score);
				} else {
					// 取小数点前的整数部分
					s = Integer.parseInt(score.substring(0, score.indexOf(".")));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return s;
	}

	public String getOrderId() {
		return orderId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must stay in step with the Parcel constructor, ending with orderId.
	 */
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(orderItemId);
		dest.writeString(productCode);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeString(special);
		dest.writeString(quantity);
		dest.writeString(itemPrice);
		dest.writeString(omsStatus);
		dest.writeString(finishAccept);
		dest.writeString(canComment);
		dest.writeString(canShow);
		dest.writeString(productRviewId);
		dest.writeString(storeScoresOrNot);
		dest.writeString(errorContent);
		dest.writeString(omsOrderId);
		dest.writeString(omsOrderItemId);
		dest.writeString(score);
		dest.writeString(orderId);
	}

	/**
	 * Rebuilds instances through the Parcel constructor, which reads the fields back in the order
	 * writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<MyProductOrder> CREATOR = new Parcelable.Creator<MyProductOrder>() {

		@Override
		public MyProductOrder createFromParcel(final Parcel source) {
			return new MyProductOrder(source);
		}

		@Override
		public MyProductOrder[] newArray(int size) {
			return null;
		}
	};

}
