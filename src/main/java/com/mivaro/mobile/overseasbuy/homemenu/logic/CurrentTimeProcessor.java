/*
 * Asks the server for its current time and posts it to the Handler. A code of "1" sends
 * MSG_CURRENT_TIME_SUCCESS with the time as a boxed Long in obj. Any other code, or a failed
 * request, sends MSG_CURRENT_TIME_FAIL with no payload.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.request.CurrentTimeRequest;
import com.mivaro.mobile.overseasbuy.homemenu.ui.GoodsListAdapter;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 控制数据流转
 */
public class CurrentTimeProcessor extends JSONObjectParser {
	private Handler mHandler;
	private GoodsListAdapter adapter;

	public CurrentTimeProcessor(Handler handler) {
		mHandler = handler;
	}

	public void sendRequest() {
		CurrentTimeRequest currentTimeRequest = new CurrentTimeRequest(this);
		currentTimeRequest.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		String code = jsonObject.optString("code");
		if("1".equals(code)){
			// optLong gives 0 when currentTime is missing or not numeric, so a "1" response
			// without it still reports success with 0.
			long currentTime=jsonObject.optLong("currentTime");
			Message msg = new Message();
			msg.what = HomeMenuConstants.MSG_CURRENT_TIME_SUCCESS;
			msg.obj = currentTime;
			mHandler.sendMessage(msg);
		}else {
			mHandler.sendEmptyMessage(HomeMenuConstants.MSG_CURRENT_TIME_FAIL);
		}

	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
		mHandler.sendEmptyMessage(HomeMenuConstants.MSG_CURRENT_TIME_FAIL);
	}

}
