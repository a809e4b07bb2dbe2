/*
 * Takes the visitor out of a customer-service wait queue, sending an ExitWaitQueueRequest by HTTP
 * POST that is given this processor. The three ids it sends match the companyId, gId and vId keys
 * of the queue map that the chat-building processors post for code "2".
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.ExitWaitQueueRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 退出排队
 */
public final class ExitWaitQueueProcessor extends SuningEBuyProcessor {
	/**
	 * The handler that is notified after a reply; it is set once in the constructor.
	 */
	private Handler mHandler;

	public ExitWaitQueueProcessor(Context context, Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 退出排队方法
	 * 
	 * @param companyId
	 * @param gId
	 * @param vId
	 */
	public void post(final String companyId, final String gId, final String vId) {
		// A new request is made per call and posted at once.
		ExitWaitQueueRequest loginNormalRequest = new ExitWaitQueueRequest(this);
		loginNormalRequest.setParams(companyId, gId, vId);
		loginNormalRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// The reply must contain "code", because it is read directly.
		String returenCode = jsonParcel.get("code").getString();
		Message msg = new Message();
		if ("1".equals(returenCode)) {
			
		}
		// The message is sent with no field set, so the handler sees what 0 for any reply code.
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {

	}

}
