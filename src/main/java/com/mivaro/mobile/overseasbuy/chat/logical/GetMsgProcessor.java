/*
 * Fetches pending chat messages for a session by HTTP POST and passes the parsed list to the
 * caller's Handler. post sends a GetMsgRequest, and onDataSuccess reads the "msgs" list and
 * reports either data or no data. onDataFail reports GET_MSG_FAIL, and showParseError is
 * overridden with an empty body.
 */
package com.mivaro.mobile.overseasbuy.chat.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.chat.request.GetMsgRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 获取消息
 */
public final class GetMsgProcessor extends SuningEBuyProcessor {
	/**
	 * The handler that receives the message-list results; it is set only in the constructor.
	 */
	private Handler mHandler;

	public GetMsgProcessor(Context context, Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 消息接收方法
	 * 
	 * @param companyId
	 * @param chatId
	 * @param vId
	 */
	public void post(String companyId, String chatId, String vId) {
		// Each poll builds a new request from the same three ids.
		GetMsgRequest loginNormalRequest = new GetMsgRequest(this);
		loginNormalRequest.setParams(companyId, chatId, vId);
		loginNormalRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... objects) {
		// The reply must contain "msgs", but the list it holds may be null or empty; both cases
		// are handled below.
		List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonParcel.get("msgs").getList();
		Message msg = new Message();
		if (list != null && list.size() > 0) {
			msg.what = SuningEbuyHandleMessage.GET_MSG_SUCC;
			// The parsed entry maps are passed on as they are, so the handler works with the
			// parser's holder objects.
			msg.obj = list;
		} else {
			// A null or empty list gives GET_MSG_NODATA with no obj, which the caller can tell
			// apart from GET_MSG_FAIL.
			msg.what = SuningEbuyHandleMessage.GET_MSG_NODATA;
		}
		this.mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String errorMessage) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_MSG_FAIL);
	}

	/**
	 * This empty override means showParseError posts no message to the handler.
	 */
	@Override
	public void showParseError() {
	}
}
