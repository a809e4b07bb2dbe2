/*
 * Requests the cart AB setting and turns the JSON reply into a handler message:
 * CART_QUERYAB_SUCCESS with the abtest string, CART_QUERYAB_FAILURE, or a parse-error code.
 * setHandler must be called before sendRequest, since every callback posts to it.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CartQueryAbRequest;

import org.json.JSONObject;

public class CartQueryAbProcessor extends JSONObjectParser {
	
	/**
	 * Receives every outcome; it must be set before the reply arrives.
	 */
	private Handler mHandler;
	
	/***
	 * 设置结果回调的handler
	 * @param handler 要回调的handler
	 */
	public void setHandler(Handler handler){
		mHandler = handler;
	}

	public void sendRequest() {
		CartQueryAbRequest request = new CartQueryAbRequest(this);
		request.httpGet();
		// Writes the temp cart id cookie once the GET has been issued.
		CartManager.getInstance().setTempCartId();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		// Only code "1" counts as success.
		if ("1".equals(jsonObject.optString("code"))) {
			// 成功
			JSONObject data = jsonObject.optJSONObject("data");
			Message msg = new Message();
			msg.what = Cart1Constants.CART_QUERYAB_SUCCESS;
			// The abtest value is an empty string when the data object lacks it.
			msg.obj = data.optString("abtest");
			mHandler.sendMessage(msg);
		}else {
			Message msg = new Message();
			msg.what = Cart1Constants.CART_QUERYAB_FAILURE;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onJSONParserFail(int errorStatus, String resultStr, Object... bindObj) {
		// Parse failures report the shared JSON-error code rather than the failure code.
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
	}

}
