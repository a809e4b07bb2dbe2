/*
 * Asks the server to end a chat, named by company, chat and visitor ids, by sending an
 * EndChatRequest by HTTP POST that is given this processor. When a reply arrives, onDataSuccess
 * posts a message to the Handler.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.EndChatRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 结束交谈
 */
public final class EndChatProcessor extends SuningEBuyProcessor {
	/**
	 * The handler that is notified after a reply; it is set only in the constructor.
	 */
	private Handler mHandler;

	public EndChatProcessor(Context context, Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 结束交谈方法
	 * 
	 * @param companyId
	 * @param chatId
	 * @param vId
	 */
	public void post(String companyId, String chatId, String vId) {
		// Each call builds and posts its own request, with no state kept on the processor.
		EndChatRequest loginNormalRequest = new EndChatRequest(this);
		loginNormalRequest.setParams(companyId, chatId, vId);
		loginNormalRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// "code" is read without a presence check, so the reply must contain it.
		String returenCode = jsonParcel.get("code").getString();
		Message msg = new Message();
		if ("1".equals(returenCode)) {
			
		}
		// No field of the posted Message is set here, so the handler receives what 0 whatever the
		// reply code was.
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {

	}

}
