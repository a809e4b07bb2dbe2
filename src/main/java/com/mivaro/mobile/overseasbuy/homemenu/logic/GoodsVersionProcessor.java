/*
 * Fetches the version of a menu page and reports it to a Handler. On code "1" with a data object,
 * message what 0 carries the version string; a code other than "1" or a parse failure sends empty
 * message 10006.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.request.OnLineTimeRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * <p>用以获取页面版本号.</p>
 */
public class GoodsVersionProcessor extends JSONObjectParser {

	private Handler mHandler;

	public GoodsVersionProcessor(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void sendRequest(String menuPageId) {
		OnLineTimeRequest mRequest = new OnLineTimeRequest(this, menuPageId);
		mRequest.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
		String success = response.optString("code");
		if ("1".equals(success)) {
			// If a "1" reply has no data object, no message is sent at all.
			JSONObject data = response.optJSONObject("data");
			if (data != null) {
				String versionString = (String) data.opt("version");
				Message msg = new Message();
				msg.what = 0;
				msg.obj = versionString;
				mHandler.sendMessage(msg);
			}
		} else {
			mHandler.sendEmptyMessage(10006);
		}
	}

	@Override
	protected void onJSONParserFail(int errorCode, String failMsg, Object... bindObj) {
		mHandler.sendEmptyMessage(10006);
	}
}
