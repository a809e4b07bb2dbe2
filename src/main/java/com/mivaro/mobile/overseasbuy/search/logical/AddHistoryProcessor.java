/*
 * Saves one search word to a customer's history with an HTTP GET and tells the handler how it went
 * with an empty message: ADD_HISTORY_SUCCESS when the response parses, ADD_HISTORY_FAILER
 * otherwise.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.request.AddHistoryRequest;

import org.json.JSONObject;

/**
 * 增加历史记录
 */

public class AddHistoryProcessor extends JSONObjectParser {
	private Handler mHandler;

	public AddHistoryProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 增加历史词
	 */
	public void addHistory(String historyWord, String customNo) {
		AddHistoryRequest request = new AddHistoryRequest(this);
		request.setParam(historyWord, customNo);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
		// The response body is not read, so any response that parses counts as success.
		mHandler.sendEmptyMessage(SearchConstants.ADD_HISTORY_SUCCESS);
	}

	@Override
	protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
		mHandler.sendEmptyMessage(SearchConstants.ADD_HISTORY_FAILER);
	}

}
