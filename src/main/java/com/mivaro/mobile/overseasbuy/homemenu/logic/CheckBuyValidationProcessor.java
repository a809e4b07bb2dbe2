/*
 * Sends a GET check for a product, vendor and grppurId, and relays the outcome to the given
 * Handler. Success posts MSG_CHECK_BUY_SUCCESS carrying the buyStatus string. A failed request or
 * parse posts MSG_CHECK_BUY_FAIL with no payload.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.request.CheckBuyValidationRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 控制数据流转
 */
public class CheckBuyValidationProcessor extends JSONObjectParser {
	private Handler mHandler;

	public CheckBuyValidationProcessor(Handler handler) {
		mHandler = handler;
	}

	public void sendRequest(String productCode,String venderCode,String grppurId) {

		CheckBuyValidationRequest checkBuyValidationRequest = new CheckBuyValidationRequest(this,
				productCode,venderCode,grppurId);
		checkBuyValidationRequest.httpGet();

	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		// opt gives null when buyStatus is absent, so obj can be null; a value that is not a
		// string fails the cast.
		String buyStatus = ((String) jsonObject.opt("buyStatus"));
		Message msg = new Message();
		msg.what = HomeMenuConstants.MSG_CHECK_BUY_SUCCESS;
		msg.obj = buyStatus;
		mHandler.sendMessage(msg);


	}
	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
		mHandler.sendEmptyMessage(HomeMenuConstants.MSG_CHECK_BUY_FAIL);
	}
}
