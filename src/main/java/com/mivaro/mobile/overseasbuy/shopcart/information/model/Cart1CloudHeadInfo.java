/*
 * Builds the cart header from a JSON object, copying the delivery-area codes and names, the item
 * count and the money totals as raw strings. Building it also pushes the item count into the
 * shared CartManager instance through updateCSCQty. Every header parsed therefore changes that
 * shared count as a side effect, and no further call is needed.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;

import org.json.JSONObject;

public class Cart1CloudHeadInfo extends Cart1BaseModel {

	public String tempCartId;
	public String customerNo;
	public String isSuccess;
	public String provinceCode;
	public String provinceName;
	public String cityCode;
	public String cityName;
	public String districtCode;
	public String districtName;
	public String townCode;
	public String townName;
	/**
	 * Kept as the string the JSON held; Cart1CloudInfo.clear later resets it to "0".
	 */
	public String cartTotalQty;
	public String totalAmount;
	public String promotionAmount;
	public String salesAmount;
	public String freeShippingCode;
	public String freeShippingAmount;
	public String deliveryFeeAmount;
	public String payAmount;

	public Cart1CloudHeadInfo(JSONObject data) {
		tempCartId = getString(data, "tempCartId");
		customerNo = getString(data, "customerNo");
		isSuccess = getString(data, "isSuccess");
		provinceCode = getString(data, "provinceCode");
		provinceName = getString(data, "provinceName");
		cityCode = getString(data, "cityCode");
		cityName = getString(data, "cityName");
		districtCode = getString(data, "districtCode");
		districtName = getString(data, "districtName");
		townCode = getString(data, "townCode");
		townName = getString(data, "townName");
		cartTotalQty = getString(data, "cartTotalQty");
		totalAmount = getString(data, "totalAmount");
		promotionAmount = getString(data, "promotionAmount");
		salesAmount = getString(data, "salesAmount");
		freeShippingCode = getString(data, "freeShippingCode");
		freeShippingAmount = getString(data, "freeShippingAmount");
		deliveryFeeAmount = getString(data, "deliveryFeeAmount");
		payAmount = getString(data, "payAmount");
		// Must run after cartTotalQty is assigned, because it forwards that field unchanged,
		// without parsing or checking it.
		setCloudNum();
	}

	private void setCloudNum(){
        CartManager.getInstance().updateCSCQty(cartTotalQty);
	}

}
