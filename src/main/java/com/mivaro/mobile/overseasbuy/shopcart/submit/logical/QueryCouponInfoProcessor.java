/*
 * Issues a GET via QueryCouponInfoRequest after setParams() and tells the Handler only how it
 * ended. The success callback ignores the reply body; failure sends what = -1.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryCouponInfoRequest;

import org.json.JSONObject;

public class QueryCouponInfoProcessor extends JSONObjectParser
{

	private Handler mHandler;

	public QueryCouponInfoProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 查询优惠券信息接口
	 */
	public void request()
	{
		QueryCouponInfoRequest request = new QueryCouponInfoRequest(this);
		request.setParams();
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		// obtainMessage() with no arguments leaves what at 0, which no Cart2Constants code uses,
		// and leaves obj null.
		Message msg = mHandler.obtainMessage();
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		mHandler.sendEmptyMessage(-1);
	}

}
