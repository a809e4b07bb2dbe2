/*
 * Clears a customer's search history with an HTTP GET, then posts SEARCH_CLEAR_HISTORY to the
 * handler.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.request.ClearHistoryRequest;

import org.json.JSONObject;

/**
 * 清除历史记录
 */

public class ClearHistoryProcessor extends JSONObjectParser {

	private Handler mHandler;

	public ClearHistoryProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 清除历史记录
	 */
	public void clearHistory(String customNo) {
		ClearHistoryRequest request = new ClearHistoryRequest(this);
		request.setParam(customNo);
		request.httpGet();
	}

	/**
	 * Success and failure post the same empty message, so the handler reacts the same way whether
	 * or not the server cleared anything, and it cannot tell the two cases apart.
	 */
	@Override
	protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
		mHandler.sendEmptyMessage(SearchConstants.SEARCH_CLEAR_HISTORY);
	}

	@Override
	protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
		mHandler.sendEmptyMessage(SearchConstants.SEARCH_CLEAR_HISTORY);
	}

}
