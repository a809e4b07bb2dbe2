/*
 * Sends an add-to-cart request for one product and turns the server's JSON reply into a Handler
 * message for the screen. sendRequest builds a CartAddRequest with this parser as its callback, so
 * the reply comes back through onJSONParserSuccess or onJSONParserFail. setHandler must be called
 * before any reply arrives, because both callbacks post to mHandler directly.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CartAddRequest;

import org.json.JSONObject;

/**
 * 添加购物车处理类
 */
public class CartAddProcessor extends JSONObjectParser {
	/** Handler */
	private Handler mHandler;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 发送添加购物车请求
	 * 
	 * @param info
	 */
	public void sendRequest(final Cart1ProductInfo info) {
		CartAddRequest request = new CartAddRequest(this);
		request.setParams(info);
		request.httpPost();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject,
			Object... bindObj) {
		String isSuccess = jsonObject.optString("isSuccess");
		// Only isSuccess "1" counts as added, and the logonStatus string travels as msg.obj.
		if ("1".equals(isSuccess)) {// 添加成功
			String logonStatus = jsonObject.optString("logonStatus");
			Message msg = new Message();
			msg.what = SuningEbuyHandleMessage.ADD_CART_SUCCESS;
			msg.obj = logonStatus;
			mHandler.sendMessage(msg);
		} else {
			String errorCode = jsonObject.optString("errorCode");
			// The login-required code sends SEND_LOGON with no payload. Any other code forwards
			// errorMessage, which optString returns as an empty string when the field is missing.
			if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)) { // 未登录
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);

			} else {
				// 其他错误，把错误信息交给界面
				String errorMessage = jsonObject.optString("errorMessage");
				Message msg = new Message();
				msg.what = SuningEbuyHandleMessage.ADD_CART_FAILURE;
				msg.obj = errorMessage;
				mHandler.sendMessage(msg);
			}
		}

	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
		// Every request or parse failure becomes the same single message, and errorCode and why
		// are not passed on.
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
	}

}
