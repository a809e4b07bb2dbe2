/*
 * Sends a GET through QueryDeliveryRequest and tells the Handler only how it ended, without
 * passing on any parsed data. Success sends a message with what 0; failure sends what = -1.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryDeliveryRequest;

import org.json.JSONObject;

public class QueryDeliveryProcessor extends JSONObjectParser
{

	private Handler mHandler;

	public QueryDeliveryProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 查询配送方式接口
	 */
	public void excuteRequest()
	{
		QueryDeliveryRequest request = new QueryDeliveryRequest(this);
		// The three arguments are the literal strings shown, not values taken from the cart, so
		// every call sends the same parameters.
		request.setParams("customerNo", "cart2No", "operationChannel");
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		Message msg = mHandler.obtainMessage();
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		mHandler.sendEmptyMessage(-1);
	}

}
