/*
 * Binds a card through BindCardRequest and turns the parsed JSON reply into one message on the
 * caller's Handler. excuteRequest stores the password before posting. The success callback copies
 * it onto the DiscountCard built from the reply's data object, so the receiver gets the card
 * together with the password it was bound with. Any reply where data.isSuccess is not "1" becomes
 * MSG_BIND_CARD_FAIL.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCard;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.BindCardRequest;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BindCardProcessor extends JSONObjectParser
{

	private Handler mHandler;

	/**
	 * Written by excuteRequest and read in the success callback; a second call made before the
	 * first reply arrives overwrites it.
	 */
	private String mPwd;

	public BindCardProcessor(Handler hanlder)
	{
		this.mHandler = hanlder;
	}

	/**
	 * 绑定卡接口
	 * 
	 * @param cardNum
	 * @param password
	 */
	public void excuteRequest(String cardNum, String password)
	{
		this.mPwd = password;
		BindCardRequest request = new BindCardRequest(this);
		request.setParams(cardNum, password);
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
						DiscountCard discountCard = new DiscountCard(jsonData);
						if (discountCard != null)
						{
							discountCard.pwd = mPwd;
						}
						Message msg = mHandler.obtainMessage();
						msg.what = Cart2Constants.MSG_BIND_CARD_SUCCESS;
						msg.obj = discountCard;
						mHandler.sendMessage(msg);
						return;
					}
				}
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
				// Errors inside data take priority: once data is an object, its errorCode and
				// errorDesc are used even when both are absent, and the pair then holds two empty
				// strings.
				errorPair = new BasicNameValuePair(errorCode, errorDesc);
			}
		}
		// Reached only when there is no usable data object; the top-level code and msg then fill
		// the pair.
		if (errorPair == null)
		{
			String errorCode = "";
			if (jsonObject.has("code"))
			{
				errorCode = jsonObject.optString("code");
			}
			String errorDesc = "";
			if (jsonObject.has("msg"))
			{
				errorDesc = jsonObject.optString("msg");
			}
			errorPair = new BasicNameValuePair(errorCode, errorDesc);
		}

		Message msg = mHandler.obtainMessage();
		msg.what = Cart2Constants.MSG_BIND_CARD_FAIL;
		msg.obj = errorPair;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj)
	{
		// Request or parse failures send the fail code with no obj, so the receiver must handle a
		// null obj as well as an error pair.
		mHandler.sendEmptyMessage(Cart2Constants.MSG_BIND_CARD_FAIL);
	}

}
