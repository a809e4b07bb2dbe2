/*
 * Submits an offline message left for customer service and tells the caller's Handler whether the
 * server accepted it. setParams, despite its name, builds a ChatLeaveMsgOfflineRequest from its
 * eleven values and sends it at once by HTTP POST. onDataSuccess then posts an empty message whose
 * what value depends on the reply code.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.ChatLeaveMsgOfflineRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 
 * @description 离线留言
 */
public class ChatLeaveMsgOfflineProcessor extends SuningEBuyProcessor {
	/**
	 * The target for the success and failure messages; it is set only in the constructor.
	 */
	private Handler mHandler;

	public ChatLeaveMsgOfflineProcessor(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 提交离线留言方法
	 * 
	 * @param sc
	 * @param groupmember
	 * @param classCode
	 * @param userId
	 * @param custNo
	 * @param nick
	 * @param content
	 * @param title
	 * @param pno
	 * @param or
	 * @param contect
	 */
	public void setParams(String sc, String groupmember, String classCode, String userId, String custNo, String nick,
			String content, String title, String pno, String or, String contect) {
		// Each call sends a new request immediately; no values are stored on the processor between
		// calls.
		ChatLeaveMsgOfflineRequest loginNormalRequest = new ChatLeaveMsgOfflineRequest(this);
		loginNormalRequest.setParams(sc, groupmember, classCode, userId, custNo, nick, content, title, pno, or,
				contect);
		loginNormalRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// The reply must contain "code", since it is read without a containsKey check.
		String returenCode = jsonParcel.get("code").getString();
		// Only "1" and "-1" produce a message. Any other code posts nothing to the handler.
		if ("1".equals(returenCode)) {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CHAT_LEAVE_MSG_OFFLINE_SUCCESS);
		}
		if ("-1".equals(returenCode)) {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CHAT_LEAVE_MSG_OFFLINE_FAILURE);
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {

	}

}
