/*
 * Binds a coupon by number and password through BindCouponRequest and reports the result to the
 * caller's Handler. Success, meaning data.isSuccess equals "1", sends MSG_BIND_COUPON_SUCCESS with
 * no payload; every other outcome sends MSG_BIND_COUPON_FAIL.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.BindCouponRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BindCouponProcessor extends JSONObjectParser
{

	private Handler mHandler;

	public BindCouponProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 绑定优惠券接口
	 * 
	 * @param couponNum
	 * @param password
	 */
	public void excuteRequest(String couponNum, String password)
	{
		BindCouponRequest request = new BindCouponRequest(this);
		request.setParams(couponNum, password);
		request.httpPost();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj)
	{
		BasicNameValuePair errorPair = null;
		if (jsonObject.has("data"))
		{
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null)
			{
				if (jsonData.has("isSuccess"))
				{
					String successFlag = jsonData.optString("isSuccess");
					if ("1".equals(successFlag))
					{
						Message msg = mHandler.obtainMessage();
						msg.what = Cart2Constants.MSG_BIND_COUPON_SUCCESS;
						mHandler.sendMessage(msg);
						return;
					}
				}
				// Reached both when isSuccess is absent and when it holds any value other than
				// "1", such as "0".
				String errorCode = "";
				if (jsonData.has("errorCode"))
				{
					errorCode = jsonData.optString("errorCode");
				}
				String errorDesc = "";
				if (jsonData.has("errorDesc"))
				{
					errorDesc = jsonData.optString("errorDesc");
				}
				errorPair = new BasicNameValuePair(errorCode, errorDesc);
			}
		}
		// When data is missing or is not an object, errorPair is still null here, so the fail
		// message goes out with a null obj.
		Message msg = mHandler.obtainMessage();
		msg.what = Cart2Constants.MSG_BIND_COUPON_FAIL;
		msg.obj = errorPair;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		// A request-level failure uses the same fail code, with no obj.
		mHandler.sendEmptyMessage(Cart2Constants.MSG_BIND_COUPON_FAIL);
	}

}
