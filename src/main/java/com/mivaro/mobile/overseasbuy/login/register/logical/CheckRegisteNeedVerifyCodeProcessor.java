/*
 * Asks the server whether registering needs a verification code and turns the reply into one of
 * three message codes on the handler given to the constructor. sendRequest posts the request with
 * this processor as its callback. onDataSuccess reads the "code" field inside "ret", and
 * onDataFail reports failure.
 */
package com.mivaro.mobile.overseasbuy.login.register.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.register.request.CheckRegisteNeedVerifyCodeRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Description : 检查注册账号是否需要验证码
 */
public final class CheckRegisteNeedVerifyCodeProcessor extends SuningEBuyProcessor {

	/**
	 * What values sent to mHandler: TRUE when a code is required ("FAIL" reply), FALSE when it is
	 * not ("COMPLETE"), and FAIL for any other reply or error.
	 */
	public static final int REGISTER_NEED_VERIFY_CODE_TRUE = 2305;
	public static final int REGISTER_NEED_VERIFY_CODE_FALSE = 2306;
	public static final int REGISTER_NEED_VERIFY_CODE_FAIL = 2307;

	private Handler mHandler;

	public CheckRegisteNeedVerifyCodeProcessor(Handler h) {
		this.mHandler = h;
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... obj) {
		// Stays empty if "ret" has no "code", which leads to the FAIL branch.
		String code = "";

		Message msg = new Message();
		Map<String, DefaultJSONParser.JSONDataHolder> retJson = null;

		if (jsonParcel.containsKey("ret")) {
			retJson = jsonParcel.get("ret").getJsonObjectMap();
		}

		if (retJson == null) {
			// A reply without a "ret" object is handled as a failure with no text, so the handler
			// gets FAIL with obj null.
			onDataFail(0, null);
			return;
		}

		if (retJson.containsKey("code")) {

			code = retJson.get("code").getString();
		}
		// 需要
		if ("FAIL".equals(code)) {
			msg.what = REGISTER_NEED_VERIFY_CODE_TRUE;
			// 不需要
		} else if ("COMPLETE".equals(code)) {
			msg.what = REGISTER_NEED_VERIFY_CODE_FALSE;
		} else {
			// For an unrecognised code, the server's "msg" is attached only when non-empty;
			// otherwise obj stays null.
			String serverMsg = "";

			if (retJson.containsKey("msg")) {
				serverMsg = retJson.get("msg").getString();
			}

			if (!TextUtils.isEmpty(serverMsg)) {
				msg.obj = serverMsg;
			}

			msg.what = REGISTER_NEED_VERIFY_CODE_FAIL;
		}

		mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {

		Message msg = new Message();
		msg.what = REGISTER_NEED_VERIFY_CODE_FAIL;
		// Carries the caller's errorMsg, which is null when called from onDataSuccess.
		msg.obj = errorMsg;
		mHandler.sendMessage(msg);
	}

	@Override
	public void sendRequest(String... args) {
		// The request is built with only this processor as its callback; args do not reach it.
		CheckRegisteNeedVerifyCodeRequest request = new CheckRegisteNeedVerifyCodeRequest(this);
		request.httpPost();
	}

}
