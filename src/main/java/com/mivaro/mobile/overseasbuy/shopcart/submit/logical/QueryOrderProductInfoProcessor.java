/*
 * Runs QueryOrderProductInfoRequest as a GET, calling setParams() first, and passes only success
 * or failure to the Handler: what 0 for a parsed reply, -1 otherwise.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryOrderProductInfoRequest;

import org.json.JSONObject;

public class QueryOrderProductInfoProcessor extends JSONObjectParser
{

	private Handler mHandler;

	public QueryOrderProductInfoProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 查询订单商品信息
	 */
	public void request()
	{
		QueryOrderProductInfoRequest request = new QueryOrderProductInfoRequest(this);
		request.setParams();
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		// The reply JSON is discarded; nothing from it reaches the message.
		Message msg = mHandler.obtainMessage();
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		mHandler.sendEmptyMessage(-1);
	}

}
