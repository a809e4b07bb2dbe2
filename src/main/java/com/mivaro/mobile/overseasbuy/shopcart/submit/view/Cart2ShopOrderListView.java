/*
 * Splits a confirmed cart into one order block per shop and stacks the blocks vertically. parser
 * groups products by shop code and picks Cart2SnShopOrderView for the one fixed shop code and
 * Cart2OverseasOrderView for any other. It gives every block the same image loader and adds the
 * view each block returns. It also totals item quantities across all shops into count.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2Info;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ShopInfo;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Cart2ShopOrderListView extends LinearLayout {

	/**
	 * Shop code that selects Cart2SnShopOrderView instead of the overseas view.
	 */
	private final String SHOPCODE_SN="0000000000";
	private ImageLoader mImageLoader;
	/**
	 * Total cmmdtyQty of all products listed across shops, sub-products included; reset on each
	 * parser call that gets past the empty check.
	 */
	private int count;

	public Cart2ShopOrderListView(Context context) {
		super(context);
	}
	
	public Cart2ShopOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 填充订单视图内容
	 * @param cart2Info    数据源
	 * @param isShip  传给Cart2SnShopOrderView
	 */
	public void parser(Cart2Info cart2Info, boolean isShip) {

		// If either list is missing or empty, nothing changes, and the existing children and count
		// are kept.
		if (cart2Info.shopInfoList == null || cart2Info.shopInfoList.isEmpty() || cart2Info.productInfoList == null || cart2Info.productInfoList.isEmpty()) {
			return;
		}
		// One loader is created on first use and reused across calls and across shop blocks.
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(getContext());
		}
		if (getChildCount() > 0) {
			removeAllViews();
		}
		
		// For example, shop A with quantities 2 and 1 and shop B with 4 leave count at 7.
		count = 0;
		Cart2ShopOrderView shopOrderView;
		for (Cart2ShopInfo shopInfo : cart2Info.shopInfoList) {
			List<Cart2ProductInfo> productList = new ArrayList<Cart2ProductInfo>();
			for (Cart2ProductInfo productInfo : cart2Info.productInfoList) {
				if (productInfo.shopCode.equals(shopInfo.shopCode)) {
					productList.add(productInfo);
					// Sub-products follow their parent product directly and are added whatever
					// their own shop code is.
					if (productInfo.subProductInfoList != null && productInfo.subProductInfoList.size() > 0) {
						productList.addAll(productInfo.subProductInfoList);
					}
				}
			}
			if (SHOPCODE_SN.equals(shopInfo.shopCode)) {
				shopOrderView = new Cart2SnShopOrderView(getContext(), isShip);
			} else {
				shopOrderView = new Cart2OverseasOrderView(getContext());
			}
			for (Cart2ProductInfo productInfo : productList) {
				count += productInfo.cmmdtyQty;
			}
			Log.e(Cart2ShopOrderListView.class.getSimpleName(), "====the product count is :"+String.valueOf(count));
			// The loader must be set before parserView, because the block loads images while
			// building in getView and skips loading when the loader is null.
			shopOrderView.setImageLoader(mImageLoader);
			addView(shopOrderView.parserView(shopInfo, productList), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		}
	}
}
