/*
 * Copies five fields from a JSON object as raw strings: customer number, item count, success flag,
 * error code and error message. There are no checks and no side effects.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import org.json.JSONObject;

public class Cart1CloudMerge extends Cart1BaseModel {

	public String customerNo;
	public String errorCode;
	public String cartTotalQty;
	public String isSuccess;
	public String errorMessage;

	public Cart1CloudMerge(JSONObject data) {
		customerNo = getString(data, "customerNo");
		errorCode = getString(data, "errorCode");
		cartTotalQty = getString(data, "cartTotalQty");
		isSuccess = getString(data, "isSuccess");
		errorMessage = getString(data, "errorMessage");
	}
}
