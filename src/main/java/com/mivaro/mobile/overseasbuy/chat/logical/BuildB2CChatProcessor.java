/*
 * Asks the server to open a chat session for a B2C group and turns the reply into a Message for
 * the caller's Handler. post builds a BuildB2CChatRequest that is given this processor and sends
 * it by HTTP POST, and the overridden onDataSuccess and onDataFail callbacks map the outcome onto
 * message codes. The reply code picks the outcome: "0" means no agent is online, "1" means a chat
 * started and carries its ids, and "2" means a place in the wait queue. Any other code, and a
 * failed call, both give message 37124.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.BuildB2CChatRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 建立会话
 */
public final class BuildB2CChatProcessor extends SuningEBuyProcessor {
	/**
	 * Receives every result message; it is set once in the constructor and used by both callbacks.
	 */
	private Handler mHandler;

	public BuildB2CChatProcessor(Context context, Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 建立会话方法
	 * 
	 * @param gId
	 * @param b2cGroupId
	 * @param usersId
	 * @param custNo
	 * @param nick
	 * @param pn
	 * @param pno
	 * @param or
	 * @param comeFromPage
	 * @param mGroupMember
	 * @param mClassCode
	 */
	public void post(final String gId, final String b2cGroupId, final String usersId,
			final String custNo, final String nick, final String pn, final String pno,
			final String or, final String comeFromPage, final String mGroupMember, final String mClassCode) {
		// Each call builds a new request, so nothing is kept between calls; the request is given
		// this processor, whose callback overrides follow.
		BuildB2CChatRequest request = new BuildB2CChatRequest(this);
		request.setParams(gId, b2cGroupId, usersId, custNo, nick, pn, pno, or, comeFromPage,
				mGroupMember, mClassCode);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// Unlike the optional fields read below, "code" is read without a containsKey check, so
		// the reply must contain it.
		String returenCode = jsonParcel.get("code").getString();
		Message msg = new Message();
		if (returenCode.equals("0")) {
			// Code "0" passes only the company id in obj, or "" when the reply has none.
			msg.obj = jsonParcel.containsKey("companyId") ? jsonParcel.get("companyId").getString() : "";
			msg.what = SuningEbuyHandleMessage.HAS_NO_SERVICE_ONLINE;
		} else if (returenCode.equals("1")) {
			// Code "1" builds a map of seven strings, and any key missing from the reply is stored
			// as "", so the handler can read every key without null checks. For example, a reply
			// with a chatId but no greeting yields the chat id and greeting "".
			Map<String, String> map = new HashMap<>();
			msg.what = SuningEbuyHandleMessage.BUILD_CHAT_SUCC;
			String companyId = jsonParcel.containsKey("companyId") ? jsonParcel.get("companyId").getString() : "";
			String vId = jsonParcel.containsKey("vId") ? jsonParcel.get("vId").getString() : "";
			String gId = jsonParcel.containsKey("gId") ? jsonParcel.get("gId").getString() : "";
			String chatId = jsonParcel.containsKey("chatId") ? jsonParcel.get("chatId").getString() : "";
			String nickName = jsonParcel.containsKey("nickName") ? jsonParcel.get("nickName").getString() : "";
			String greeting = jsonParcel.containsKey("greeting") ? jsonParcel.get("greeting").getString() : "";
			String customerId = jsonParcel.containsKey("customerId") ? jsonParcel.get("customerId").getString() : "";
			map.put("companyId", companyId);
			map.put("vId", vId);
			map.put("chatId", chatId);
			map.put("gId", gId);
			map.put("nickName", nickName);
			map.put("greeting", greeting);
			map.put("customerId", customerId);
			msg.obj = map;
		} else if (returenCode.equals("2")) {
			// Code "2" carries the queue details: b2cGroupId and waitQueueId take the place of the
			// chat fields used for code "1".
			Map<String, String> map = new HashMap<>();
			msg.what = SuningEbuyHandleMessage.WAIT_QUEUE;
			String companyId = jsonParcel.containsKey("companyId") ? jsonParcel.get("companyId").getString() : "";
			String vId = jsonParcel.containsKey("vId") ? jsonParcel.get("vId").getString() : "";
			String gId = jsonParcel.containsKey("gId") ? jsonParcel.get("gId").getString() : "";
			String b2cGroupId = jsonParcel.containsKey("b2cGroupId") ? jsonParcel.get("b2cGroupId").getString() : "";
			String waitQueueId = jsonParcel.containsKey("waitQueueId") ? jsonParcel.get("waitQueueId").getString() : "";
			map.put("companyId", companyId);
			map.put("vId", vId);
			map.put("gId", gId);
			map.put("b2cGroupId", b2cGroupId);
			map.put("waitQueueId", waitQueueId);
			msg.obj = map;
		} else {
			// An unrecognised code uses the same what value as a network failure and sends no obj.
			msg.what = 37124;
		}
		// Exactly one message is sent per reply, whichever branch ran.
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {
		Message msg = new Message();
		// A failed call reaches the handler as message 37124 with no payload, the same as the
		// unrecognised-code case above.
		msg.what = 37124;
		this.mHandler.sendMessage(msg);
	}

}
