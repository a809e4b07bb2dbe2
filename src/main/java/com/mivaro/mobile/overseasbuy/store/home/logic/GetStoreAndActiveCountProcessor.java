/*
 * Fetches the store and activity counts for a city and reports them to the caller's Handler.
 * Message 13 carries the store count in arg1 and the activity count in arg2. Message 14 is sent
 * when the request fails or the response has no "data" object.
 */
package com.mivaro.mobile.overseasbuy.store.home.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.store.home.request.GetStoreAndActiveCountRequest;

import org.json.JSONObject;

public class GetStoreAndActiveCountProcessor extends JSONObjectParser {
	private Handler mHandler;

	public GetStoreAndActiveCountProcessor(Handler handler) {
		this.mHandler = handler;
	}

	public void sendRequest(String cityId) {
		GetStoreAndActiveCountRequest getStoreAndActiveCountRequest = new GetStoreAndActiveCountRequest(this);
		getStoreAndActiveCountRequest.setParams(cityId);
		getStoreAndActiveCountRequest.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		JSONObject dataJSONObject = jsonObject.optJSONObject("data");
		if (dataJSONObject == null) {
			mHandler.sendEmptyMessage(14);
		} else {
			Message msg = mHandler.obtainMessage();
			msg.arg1 = parseIntFromStr(dataJSONObject, "storeCount");
			msg.arg2 = parseIntFromStr(dataJSONObject, "activeCount");
			msg.what = 13;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why,
			Object... bindObj) {
		mHandler.sendEmptyMessage(14);
	}

	/**
	 * Reads a number sent as a string, returning -1 when the key is missing, empty or not an
	 * integer: "12" gives 12, "abc" gives -1. A count of -1 therefore cannot be told apart from a
	 * missing one.
	 */
	private static int parseIntFromStr(JSONObject jsonObject, String key) {
		int value = -1;
		String str = jsonObject.optString(key);
		if(!TextUtils.isEmpty(str)){
			try {
				value = Integer.parseInt(str);
			} catch (NumberFormatException e) {}
		}
		return value;
	}
}
