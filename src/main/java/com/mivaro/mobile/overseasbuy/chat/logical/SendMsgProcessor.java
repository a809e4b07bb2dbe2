/*
 * Sends one chat text message and reports success or failure to the caller's Handler. Unlike the
 * other processors, it does not extend the shared processor base. Instead it implements
 * IMarkedJSONParseOverListener and gives each request a MarkedJSONListener that wraps itself, so
 * results come back through onParseOver or parserJSONError. post passes msgId to the request. In
 * both callbacks, the first extra object, when it is an Integer, is copied into arg1 with the
 * message.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.request.SendMsgRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.MarkedJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.IMarkedJSONParseOverListener;

import java.util.Map;

/**
 * 
 * @description 发送消息
 */
public final class SendMsgProcessor implements IMarkedJSONParseOverListener {
	/**
	 * The listener is created once in the constructor and shared by every request this instance
	 * sends.
	 */
	private MarkedJSONListener mJSONListener;
	private Handler mHandler;

	public SendMsgProcessor(Context context, Handler handler) {
		this.mHandler = handler;
		mJSONListener = new MarkedJSONListener(this);
	}

	/**
	 * 发送消息处理类方法
	 * 
	 * @param companyId
	 * @param chatId
	 * @param vId
	 * @param msg
	 * @param msgId
	 * @param type
	 */
	public void post(String companyId, String chatId, String vId, String msg, int msgId, String type) {
		// Each call builds a new request that is given the shared listener rather than this
		// processor itself.
		SendMsgRequest loginNormalRequest = new SendMsgRequest(mJSONListener);
		loginNormalRequest.setParams(companyId, chatId, vId, msg, msgId, type);
		loginNormalRequest.httpPost();
	}

	@Override
	public void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		LogX.e(this, "-----onParseOver------");
		// "code" is read directly, so the parsed reply must contain it.
		String returenCode = jsonParcel.get("code").getString();
		Message msg = new Message();
		// objects[0] is read without a length check, so onParseOver expects at least one extra
		// object.
		Object o = objects[0];
		// A value that is null or not an Integer leaves arg1 at its default of 0.
		if (o != null && o instanceof Integer) {
			msg.arg1 = (Integer) o;
		}
		// Only an exact "1" counts as sent; every other code, including a missing value, is
		// reported as SEND_MSG_FAIL.
		if ("1".equals(returenCode)) {
			msg.what = SuningEbuyHandleMessage.SEND_MSG_SUCC;
		} else {
			msg.what = SuningEbuyHandleMessage.SEND_MSG_FAIL;
		}
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void parserJSONError(int errorId, String errorMsg, Object... obj) {
		LogX.e(this, "-----parserJSONError-------");
		Message msg = new Message();
		// Unlike onParseOver, this callback checks the array before reading it, so an empty or
		// null array still yields a failure message with arg1 at 0.
		if (obj != null && obj.length > 0) {
			Object objHeader = obj[0];
			if (objHeader != null && objHeader instanceof Integer) {
				msg.arg1 = (Integer) objHeader;
			}
		}
		// A parse error is always reported as SEND_MSG_FAIL, the same what value as a non-"1"
		// reply code.
		msg.what = SuningEbuyHandleMessage.SEND_MSG_FAIL;
		this.mHandler.sendMessage(msg);
	}

}
