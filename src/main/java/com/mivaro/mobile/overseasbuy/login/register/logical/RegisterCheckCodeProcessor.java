/*
 * Sends a phone number, verification code and scene to the server to check the code, and reports
 * the result to the handler given to the constructor. The reply's "ret.code" decides between
 * success and failure. On failure, known codes are mapped to local error strings; any other code
 * uses the server's "msg" or a generic retry text.
 */
package com.mivaro.mobile.overseasbuy.login.register.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.register.request.RegisterCheckCodeRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Description : 校验验证码
 */
public final class RegisterCheckCodeProcessor extends SuningEBuyProcessor {

	private Handler mHandler;
	/**
	 * 校验验证码,该手机号已经注册
	 */
	public static final int MSG_PHONE_EXIST = 0x04BA;

	public RegisterCheckCodeProcessor(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 校验验证码
	 */
	public void sendRequest(String phoneNum, String verifyCode, String scene) {
		// Posts at once; the answer comes back through onDataSuccess or onDataFail on this
		// processor.
		RegisterCheckCodeRequest request = new RegisterCheckCodeRequest(this, phoneNum, verifyCode, scene);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObject) {

		String code = "";

		Map<String, DefaultJSONParser.JSONDataHolder> retJson = null;
		// 获取返回的json数据
		if (jsonParcel.containsKey("ret")) {
			retJson = jsonParcel.get("ret").getJsonObjectMap();
		}
		// 没有json数据
		if (retJson == null) {
			// A missing "ret" takes the same path as a network failure.
			onDataFail(0, null);
			return;
		}

		// 获取返回的code
		if (retJson.containsKey("code")) {
			code = retJson.get("code").getString();
		}

		// Both "COMPLETE" and "R0000" count as success. They send an empty message, so the handler
		// gets no payload.
		if ("COMPLETE".equals(code) || "R0000".equals(code)) {
			// 校验验证码成功
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REGISTER_CHECK_CODE_SUCESS);
		} else {
			// 失败
			Message msg = new Message();
			msg.what = SuningEbuyHandleMessage.MSG_REGISTER_CHECK_CODE_FAIL;
			// 验证码错误
			if ("1101".equals(code) || "1102".equals(code) || "1108".equals(code) || "1111".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_26);
			}
			// 连续失败两次，请重试.
			else if ("1103".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_27);
			}
			// 验证码过期或无效，请重新获取.
			else if ("1107".equals(code) || "1110".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_28);
			} else {
				// Fallback: the server "msg" if non-empty, else system_error_retry.
				String errorMsg = "";

				if (retJson.containsKey("msg")) {
					errorMsg = retJson.get("msg").getString();
				}

				if (TextUtils.isEmpty(errorMsg)) {
					errorMsg = StringUtil.getString(R.string.system_error_retry);
				}

				msg.obj = errorMsg;
			}

			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		Message msg = new Message();
		// Unlike the reply-based failures, obj is left unset here, so the handler gets no error
		// text and errorMsg is not forwarded.
		msg.what = SuningEbuyHandleMessage.MSG_REGISTER_CHECK_CODE_FAIL;
		mHandler.sendMessage(msg);
	}
}
