/*
 * Callback that is handed a ProductInfo when a view loads, with a separate no-argument clearFlag
 * hook.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.util;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;

public interface LoadChildViewListener {
	void onLoadViewListener(ProductInfo mProductinfo);

	void clearFlag();
}
