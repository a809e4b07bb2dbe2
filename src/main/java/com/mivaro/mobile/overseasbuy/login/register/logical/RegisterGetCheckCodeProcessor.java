/*
 * Requests a verification code for a phone number and scene, and translates the server's answer
 * into handler messages. Besides plain success and failure, the answer can say the phone already
 * belongs to an online or an offline user. Each of these is sent as its own message code. Failures
 * carry a display string picked from known codes, else the server's "msg", else a generic
 * registration error.
 */
package com.mivaro.mobile.overseasbuy.login.register.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.register.request.RegisterGetCheckCodeRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Description : 获取验证码
 */
public final class RegisterGetCheckCodeProcessor extends SuningEBuyProcessor {

	/**
	 * Receives every outcome: the online value 0x031A and offline value 0x0319 declared below go
	 * through it alongside the SuningEbuyHandleMessage codes.
	 */
	private Handler mHandler;
	/**
	 * 校验帐号是否存在 该手机号是离线用户
	 */
	public static final int REGISTER_CHECK_PHONE_EXSIT_OFFLINE = 0x0319;
	/**
	 * 校验帐号是否存在 该手机号是在线用户
	 */
	public static final int REGISTER_CHECK_PHONE_EXSIT_ONLINE = 0x031A;

	public RegisterGetCheckCodeProcessor(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 获取验证码
	 */
	public void sendRequest(String phoneNum,  String scene, boolean phoneValidateCode) {

		// phoneValidateCode is passed straight to the request, which decides how it is used.
		RegisterGetCheckCodeRequest request = new RegisterGetCheckCodeRequest(this, phoneNum, scene, phoneValidateCode);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObject) {

		String code = "";

		Map<String, DefaultJSONParser.JSONDataHolder> retJson = null;

		if (jsonParcel.containsKey("ret")) {
			retJson = jsonParcel.get("ret").getJsonObjectMap();
		}

		if (retJson == null) {
			// A missing "ret" ends in MSG_REGISTER_GET_CODE_FAIL with no text.
			onDataFail(0, null);
			return;
		}

		if (retJson.containsKey("code")) {
			code = retJson.get("code").getString();
		}

		// When "ret" has no "code", code stays "" and misses every branch, ending in the generic
		// failure text. The three online codes, including "E4700A05", are tested before the
		// failure table, so they never reach it.
		if ("COMPLETE".equals(code) || "R0000".equals(code)) {
			// 校验帐号是否存在；不存在
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_SUCESS);
		}
		else if(code.equals("cmf_online") || code.equals("E4700A05") || code.equals("E007_aliasNotNull")){
			 //校验帐号是否存在；该手机号是在线用户
			mHandler.sendEmptyMessage(REGISTER_CHECK_PHONE_EXSIT_ONLINE);
		}
		else if(code.equals("cmf_offline")){
			 //校验帐号是否存在；该手机号是离线用户
			mHandler.sendEmptyMessage(REGISTER_CHECK_PHONE_EXSIT_OFFLINE);
		}
		else {
			Message msg = new Message();
			msg.what = SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_FAIL;
			// 校验帐号是否存在失败；帐号是门店会员
			if ("1104".equals(code) || "1105".equals(code) || "1106".equals(code) || "1109".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_5);
			}
			// 兑换账号不存在.
			else if ("E001_commerceExit".equalsIgnoreCase(code)) {
				// Only this code is compared ignoring case.
				msg.obj = StringUtil.getString(R.string.act_logon_error_5);
			}
			// 手机号码格式错误
			else if ("05002".equals(code) || "05003".equals(code) || "06002".equals(code) || "06003".equals(code)) {
				// Failure codes are matched in order. For example, "06002" misses the two tests
				// above and gives act_register_error_8 (bad phone format).
				msg.obj = StringUtil.getString(R.string.act_register_error_8);
			}
			// 手机号不存在
			else if ("05001".equals(code) || "06001".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_6);
			}
			else if ("E4700051".equals(code) || "E006_cardNoNull".equals(code) || "E001001".equals(code)
					|| "E001002".equals(code) || "R0099".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_25);
			} else {
				// Unknown codes: the server "msg" if non-empty, else act_register_error_13.
				String errorMsg = "";

				if (retJson.containsKey("msg")) {
					errorMsg = retJson.get("msg").getString();
				}

				if (TextUtils.isEmpty(errorMsg)) {
					errorMsg = StringUtil.getString(R.string.act_register_error_13);
				}

				msg.obj = errorMsg;
			}

			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		Message msg = new Message();
		// No text is attached, and errorMsg is dropped.
		msg.what = SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_FAIL;
		mHandler.sendMessage(msg);
	}
}
