/*
 * Deletes one history entry by id for a customer with an HTTP GET, then reloads the history
 * whatever the result. Success and failure both make the same HistoryUtil.getHistoryWords call
 * with this handler, so the handler receives whatever that reload posts rather than a message
 * specific to the delete.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.request.DeleteHistoryRequest;
import com.mivaro.mobile.overseasbuy.search.util.HistoryUtil;

import org.json.JSONObject;

/**
 * 删除历史记录
 */

public class DeleteHistoryProcessor extends JSONObjectParser {
	private Handler mHandler;

	public DeleteHistoryProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 删除历史词
	 */
	public void deleteHistory(String historyid, String customNo) {
		DeleteHistoryRequest request = new DeleteHistoryRequest(this);
		request.setParam(historyid, customNo);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
		HistoryUtil.getHistoryWords(mHandler);
	}

	@Override
	protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
		HistoryUtil.getHistoryWords(mHandler);
	}

}
