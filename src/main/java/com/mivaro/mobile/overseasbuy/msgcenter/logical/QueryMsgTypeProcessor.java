/*
 * Sends the message-type query with an HTTP POST, passing this processor, a JSONObjectParser, as
 * the request's parser. sendRequest does not use its params. The Handler given at construction is
 * kept in mHandler.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.msgcenter.request.QueryMsgTypeRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 查询消息类型
 */
public class QueryMsgTypeProcessor extends JSONObjectParser {

	private Handler mHandler;

	public QueryMsgTypeProcessor(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObj, Object... bindObj) {
	}

	@Override
	public void sendRequest(String... params) {
		QueryMsgTypeRequest request = new QueryMsgTypeRequest(this);
		request.httpPost();
	}

	@Override
	protected void onJSONParserFail(int what, String errorMsg, Object... bindObj) {
	}
}
