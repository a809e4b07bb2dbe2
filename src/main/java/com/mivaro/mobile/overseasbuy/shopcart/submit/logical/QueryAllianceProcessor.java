/*
 * Runs a GET through QueryAlliancePhoneInfoRequest and reports one of three outcomes to the
 * caller's Handler. Success sends the voucherAmount string, an isSuccess other than "Y" sends a
 * fixed user-facing error text, and malformed JSON or a failed request sends what = -1.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.QueryAlliancePhoneInfoRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAllianceProcessor extends JSONObjectParser
{

	private Handler mHandler;

	public QueryAllianceProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 联盟手机号查询优惠接口
	 * 
	 */
	public void excuteRequest()
	{
		QueryAlliancePhoneInfoRequest request = new QueryAlliancePhoneInfoRequest(this);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		try {
			JSONObject jsonData = jsonObject.getJSONObject("data");
			// Success here is "Y", not "1". A missing data, isSuccess or voucherAmount throws
			// JSONException, which is caught below, and then what = -1 reaches the handler.
			if (jsonData.getString("isSuccess").equals("Y")) {
				String amount = jsonData.getString("voucherAmount");
				// Message.obtain binds the message to mHandler, so sending it delivers the amount
				// string as obj under the success code.
				mHandler.sendMessage(Message.obtain(mHandler, Cart2Constants.MSG_QUERY_ANILICESS_SUCESS, amount));
			} else {
				mHandler.sendMessage(Message.obtain(mHandler, Cart2Constants.MSG_QUERY_ANILICESS_FAIL,"该手机号不是联盟推荐号，请核对后重新输入!"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(-1);
		}
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		// -1 is outside the Cart2Constants block, so the receiver has to check for it separately
		// from the alliance codes.
		mHandler.sendEmptyMessage(-1);

	}

}
