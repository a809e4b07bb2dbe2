/*
 * Sends the unread-count-by-type query with an HTTP POST, building the request from this
 * processor, a JSONObjectParser, alone. The params passed to sendRequest are not read. The Handler
 * given at construction is kept in mHandler.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.msgcenter.request.QueryUnReadMsgCountByTypeRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 根据所选择的消息类型,查询对应的未读消息数据
 */
public class QueryUnReadMsgCountByTypeProcessor extends JSONObjectParser {
	private Handler mHandler;

	public QueryUnReadMsgCountByTypeProcessor(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObj, Object... bindObj) {
	}

	@Override
	public void sendRequest(String... params) {
		QueryUnReadMsgCountByTypeRequest request = new QueryUnReadMsgCountByTypeRequest(this);
		request.httpPost();
	}

	@Override
	protected void onJSONParserFail(int what, String errorMsg, Object... bindObj) {
	}

}
