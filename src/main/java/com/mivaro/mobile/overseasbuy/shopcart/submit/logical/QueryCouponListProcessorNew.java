/*
 * Posts a coupon query whose parameters QueryCouponListRequestNew reads from the Intent given at
 * construction, then sends the parsed coupons to the Handler. Unlike the other processors here, it
 * extends the bridge package's JSONObjectParser. Every object in data.couponList becomes a
 * DiscountCouponNew in one flat list, with no split by usability. That List is the obj of
 * MSG_COUPONLIST_QUERY_SUCCESS.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCouponNew;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryCouponListRequestNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryCouponListProcessorNew extends JSONObjectParser
{

	private Handler mHandler;

	/**
	 * Held from construction until excuteRequest passes it to the request's setParams. There is no
	 * setter, so using a different Intent means building a new processor.
	 */
	private Intent mIntent;

	public QueryCouponListProcessorNew(Handler hanlder, Intent intent)
	{
		this.mHandler = hanlder;
		this.mIntent = intent;
	}

	/**
	 * 查询优惠券接口
	 */
	public void excuteRequest()
	{
		QueryCouponListRequestNew request = new QueryCouponListRequestNew(this);
		request.setParams(mIntent);
		request.httpPost();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		if (jsonObject.has("data"))
		{
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null)
			{
				if (jsonData.has("couponList"))
				{
					JSONArray couponJsonArray = jsonData.optJSONArray("couponList");
					if (couponJsonArray != null)					{
						List<DiscountCouponNew> couponList = new ArrayList<DiscountCouponNew>();
						int length = couponJsonArray.length();
						for (int i = 0; i < length; i++)
						{
							JSONObject couponJson = couponJsonArray.optJSONObject(i);
							if (couponJson != null)
							{
								couponList.add(new DiscountCouponNew(couponJson));
							}
						}
						Message msg = mHandler.obtainMessage();
						msg.obj = couponList;
						msg.what = Cart2Constants.MSG_COUPONLIST_QUERY_SUCCESS;
						mHandler.sendMessage(msg);
						return;
					}
				}
			}
		}
		// Sent without obj when data or couponList is missing or is not the expected JSON type.
		// Request failures below send the same code.
		mHandler.sendEmptyMessage(Cart2Constants.MSG_COUPONLIST_QUERY_FAIL);

	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		mHandler.sendEmptyMessage(Cart2Constants.MSG_COUPONLIST_QUERY_FAIL);
	}

}
