/*
 * Sends the customer-message query with an HTTP GET, passing this processor, a JSONObjectParser,
 * as the request's parser. sendRequest does not use its params. The Handler given at construction
 * is kept in mHandler.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.msgcenter.request.QueryCustMsgRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 查询客户消息对象
 */
public class QueryCustMsgProcessor extends JSONObjectParser {

	private Handler mHandler;

	public QueryCustMsgProcessor(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObj, Object... bindObj) {
	}

	@Override
	public void sendRequest(String... params) {
		QueryCustMsgRequest request = new QueryCustMsgRequest(this);
		request.httpGet();
	}

	@Override
	protected void onJSONParserFail(int what, String errorMsg, Object... bindObj) {
	}
}
