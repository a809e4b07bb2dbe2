/*
 * Opens a chat session with a store's customer service, identified by sc, and reports the result
 * to the caller's Handler. post sends a BuildStoreChatRequest by HTTP POST, and the callbacks turn
 * the reply code into one Message. Code "0" means no agent is online, "1" means a chat started and
 * carries its ids, and "2" means the visitor was queued. Other codes and failed calls both give
 * 37124.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.BuildStoreChatRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.Map;

public final class BuildStoreChatProcessor extends SuningEBuyProcessor {
	/**
	 * Receives every result message; it is set once in the constructor.
	 */
	private Handler mHandler;

	public BuildStoreChatProcessor(Context context, Handler handler) {
		this.mHandler = handler;
	}

	public void post(final String sc, final String usersId, final String custNo, final String nick,
			final String pn, final String pno, final String or, final String comeFromPage) {
		// A fresh request is built for each call and is given this processor, whose callbacks
		// handle the reply.
		BuildStoreChatRequest request = new BuildStoreChatRequest(this);
		request.setParams(sc, usersId, custNo, nick, pn, pno, or, comeFromPage);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// "code" is read directly, so the reply must include it.
		String returenCode = jsonParcel.get("code").getString();
		Message msg = new Message();
		if (returenCode.equals("0")) {
			// Unlike the B2C processor, code "0" here sends no obj at all.
			msg.what = SuningEbuyHandleMessage.HAS_NO_SERVICE_ONLINE;
		} else if (returenCode.equals("1")) {
			// Code "1" builds eight strings, including sc as echoed by the reply; any key missing
			// from the reply becomes "".
			Map<String, String> map = new HashMap<>();
			msg.what = SuningEbuyHandleMessage.BUILD_CHAT_SUCC;
			String companyId = jsonParcel.containsKey("companyId") ? jsonParcel.get("companyId").getString() : "";
			String vId = jsonParcel.containsKey("vId") ? jsonParcel.get("vId").getString() : "";
			String gId = jsonParcel.containsKey("gId") ? jsonParcel.get("gId").getString() : "";
			String chatId = jsonParcel.containsKey("chatId") ? jsonParcel.get("chatId").getString() : "";
			String nickName = jsonParcel.containsKey("nickName") ? jsonParcel.get("nickName").getString() : "";
			String greeting = jsonParcel.containsKey("greeting") ? jsonParcel.get("greeting").getString() : "";
			String sc = jsonParcel.containsKey("sc") ? jsonParcel.get("sc").getString() : "";
			String customerId = jsonParcel.containsKey("customerId") ? jsonParcel.get("customerId").getString() : "";
			map.put("sc", sc);
			map.put("companyId", companyId);
			map.put("vId", vId);
			map.put("chatId", chatId);
			map.put("gId", gId);
			map.put("nickName", nickName);
			map.put("greeting", greeting);
			map.put("customerId", customerId);
			msg.obj = map;
		} else if (returenCode.equals("2")) {
			// Code "2" builds five queue fields, with sc in the place that the B2C variant gives
			// to the group id.
			Map<String, String> map = new HashMap<>();
			msg.what = SuningEbuyHandleMessage.WAIT_QUEUE;
			String companyId = jsonParcel.containsKey("companyId") ? jsonParcel.get("companyId").getString() : "";
			String vId = jsonParcel.containsKey("vId") ? jsonParcel.get("vId").getString() : "";
			String gId = jsonParcel.containsKey("gId") ? jsonParcel.get("gId").getString() : "";
			String sc = jsonParcel.containsKey("sc") ? jsonParcel.get("sc").getString() : "";
			String waitQueueId = jsonParcel.containsKey("waitQueueId") ? jsonParcel.get("waitQueueId").getString() : "";
			map.put("companyId", companyId);
			map.put("vId", vId);
			map.put("gId", gId);
			map.put("sc", sc);
			map.put("waitQueueId", waitQueueId);
			msg.obj = map;
		} else {
			// An unrecognised code shares its what value with a failed call and carries no obj.
			msg.what = 37124;
		}
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {
		Message msg = new Message();
		// A failed call is reported as 37124 with no payload.
		msg.what = 37124;
		this.mHandler.sendMessage(msg);
	}

}
