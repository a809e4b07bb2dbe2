/*
 * Callback taking a uuid, a picture code and an add-to-shopping-cart flag.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.util;

public interface OnVfyCodeViewListener {

	void OnCodeViewListener(String uuid, String picCode, boolean isAddShopcart);
}
