/*
 * Fetches a customer's search history and posts up to ten HistoryModel entries as
 * QUERY_HISTORY_SUCCESS. A missing or empty rs array posts SEARCH_CLEAR_HISTORY instead, the same
 * code ClearHistoryProcessor sends, and a transport failure posts QUERY_HISTORY_FAILER.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.model.HistoryModel;
import com.mivaro.mobile.overseasbuy.search.request.QueryHistoryRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询历史记录
 */

public class QueryHistoryProcessor extends JSONObjectParser {

	private Handler mHandler;

	public QueryHistoryProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 查询历史词
	 */
	public void queryHistory(String customNo) {
		QueryHistoryRequest request = new QueryHistoryRequest(this);
		request.setParam(customNo);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
		JSONArray array = json.optJSONArray("rs");
		if (array != null && array.length() > 0) {
			List<HistoryModel> list = new ArrayList<HistoryModel>();
			int length = array.length();
			// 最多取10条
			for (int i = 0; i < length && i != 10; i++) {
				// The loop stops at index 10 and skips null elements, so 15 entries give 10
				// models, and 10 entries with one null give 9.
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
					HistoryModel historyModel = new HistoryModel(obj);
					list.add(historyModel);
				}
			}
			// A non-empty rs whose first ten slots are all null still sends success, with an empty
			// list.
			Message msg = Message.obtain();
			msg.obj = list;
			msg.what = SearchConstants.QUERY_HISTORY_SUCCESS;
			mHandler.sendMessage(msg);
		}else {
			mHandler.sendEmptyMessage(SearchConstants.SEARCH_CLEAR_HISTORY);
		}
	}

	@Override
	protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
		mHandler.sendEmptyMessage(SearchConstants.QUERY_HISTORY_FAILER);
	}

}
