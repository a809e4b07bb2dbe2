/*
 * Posts the order context (product list JSON, city, order type, payment, delivery mode and shop
 * info JSON) through QueryCouponListRequest and returns the coupons to the Handler as a
 * Shopcart2Coupon. Each object in data.couponList is wrapped in a DiscountCoupon. It goes into the
 * usable list when its usefulFlag is "1" and into the unusable list otherwise. A missing data or
 * couponList, or a failed request, sends MSG_COUPONLIST_QUERY_FAIL with no obj.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCoupon;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Shopcart2Coupon;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryCouponListRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryCouponListProcessor extends JSONObjectParser {

	private Handler mHandler;

	public QueryCouponListProcessor(Handler hanlder) {
		this.mHandler = hanlder;
	}

	/**
	 * 查询优惠券接口
	 */
	public void excuteRequest(String jsonProductList, String cityCode, String orderType, String payMent,
			String deliveryMode, String jsonShopInfos) {
		QueryCouponListRequest request = new QueryCouponListRequest(this);
		request.setParams(jsonProductList, cityCode, orderType, payMent, deliveryMode, jsonShopInfos);
		request.httpPost();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		// Logs the whole reply at error level on every successful parse.
		Log.e(QueryCouponListProcessor.class.getSimpleName(), jsonObject != null ? jsonObject.toString()
				: "");
		if (jsonObject.has("data")) {
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null) {
				if (jsonData.has("couponList")) {
					JSONArray couponJsonArray = jsonData.optJSONArray("couponList");
					if (couponJsonArray != null) {
						Shopcart2Coupon shopcart2Coupon = new Shopcart2Coupon();
						List<DiscountCoupon> couponList = new ArrayList<DiscountCoupon>();
						List<DiscountCoupon> uncouponList = new ArrayList<DiscountCoupon>();
						couponList.clear();
						uncouponList.clear();
						int length = couponJsonArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject couponJson = couponJsonArray.optJSONObject(i);
							if (couponJson != null) {
								// The match ignores case, and optString returns "" when usefulFlag
								// is absent. A coupon with no flag, or with "0", therefore goes to
								// the unusable list.
								if ("1".equalsIgnoreCase(couponJson.optString("usefulFlag"))) {
									couponList.add(new DiscountCoupon(couponJson));
								} else {
									uncouponList.add(new DiscountCoupon(couponJson));
								}
							}
						}
						// Both lists are set even when empty, so an empty couponList array still
						// produces a success message.
						shopcart2Coupon.setUseDiscountCoupons(couponList);
						shopcart2Coupon.setUnUsedDiscountCoupons(uncouponList);

						Message msg = mHandler.obtainMessage();
						msg.obj = shopcart2Coupon;
						msg.what = Cart2Constants.MSG_COUPONLIST_QUERY_SUCCESS;
						mHandler.sendMessage(msg);
						return;
					}
				}
			}
		}
		mHandler.sendEmptyMessage(Cart2Constants.MSG_COUPONLIST_QUERY_FAIL);

	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
		mHandler.sendEmptyMessage(Cart2Constants.MSG_COUPONLIST_QUERY_FAIL);
	}

}
