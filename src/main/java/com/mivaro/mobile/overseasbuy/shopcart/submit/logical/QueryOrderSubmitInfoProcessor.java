/*
 * Loads the order submission info with a GET through QueryOrderSubmitInfoRequest and hands the
 * Handler a Cart2Info built from the reply's data object. A reply without data as an object, or
 * any request failure, sends MSG_CART2_QUERY_FAIL with no obj.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2Info;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryOrderSubmitInfoRequest;

import org.json.JSONObject;

public class QueryOrderSubmitInfoProcessor extends JSONObjectParser
{

	private Handler mHandler;

	public QueryOrderSubmitInfoProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 查询提交订单信息接口
	 */
	public void requestInfo()
	{
		QueryOrderSubmitInfoRequest request = new QueryOrderSubmitInfoRequest(this);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		// Logs the entire reply at error level before parsing.
		Log.e(QueryOrderSubmitInfoProcessor.class.getSimpleName(), "====the json is :" + jsonObject.toString() );
		if (jsonObject.has("data"))
		{
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null)
			{
				// Cart2Info receives the whole data object. Success depends only on data being
				// present as an object, not on any flag inside it.
				Cart2Info cart2Info = new Cart2Info(jsonData);
				Message msg = mHandler.obtainMessage();
				msg.what = Cart2Constants.MSG_CART2_QUERY_SUCCESS;
				msg.obj = cart2Info;
				mHandler.sendMessage(msg);
				return;
			}
		}
		mHandler.sendEmptyMessage(Cart2Constants.MSG_CART2_QUERY_FAIL);

	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		mHandler.sendEmptyMessage(Cart2Constants.MSG_CART2_QUERY_FAIL);
	}

}
