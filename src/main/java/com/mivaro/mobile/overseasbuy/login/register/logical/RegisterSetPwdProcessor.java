/*
 * Submits registration with phone number, password and verification code, optionally with an image
 * code and uuid, and reports the outcome to the handler passed in. Only "COMPLETE" in "ret.code"
 * counts as success. Every other code becomes MSG_REGISTER_FAILER, whose obj is a local string for
 * known codes or the server's "msg". If neither applies, it falls back to a generic error.
 */
package com.mivaro.mobile.overseasbuy.login.register.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.register.request.RegisterSetPwdRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Description : 注册(设置密码)
 */
public final class RegisterSetPwdProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public RegisterSetPwdProcessor(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 设置密码
	 */
	public void sendRequest(String mobileNum, String password, String mPcheckCode, String isEbuyOfflineUser) {
		// The four-argument form sends null for the image code and uuid, so both overloads build
		// the same request type.
		RegisterSetPwdRequest request = new RegisterSetPwdRequest(this, mobileNum, password, mPcheckCode, isEbuyOfflineUser,null,null);
		request.httpPost();
	}

	/**
	 * 设置密码
	 */
	public void sendRequest(String mobileNum, String password, String mPcheckCode, String isEbuyOfflineUser,String imgCode,String uuid) {
		// isEbuyOfflineUser is a String and is passed through unchanged.
		RegisterSetPwdRequest request = new RegisterSetPwdRequest(this, mobileNum, password, mPcheckCode, isEbuyOfflineUser,imgCode,uuid);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObject) {

		String code = "";

		Map<String, DefaultJSONParser.JSONDataHolder> retParcel = null;

		if (jsonParcel.containsKey("ret")) {
			retParcel = jsonParcel.get("ret").getJsonObjectMap();
		}

		if (retParcel == null) {
			// A missing "ret" reports MSG_REGISTER_FAILER without text.
			onDataFail(0, null);
			return;
		}

		if (retParcel.containsKey("code")) {
			code = retParcel.get("code").getString();
		}

		// Unlike the get-code and check-code processors, "R0000" is not a success here and falls
		// into the failure table.
		if ("COMPLETE".equals(code)) {
			// 成功
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_REGISTER_SUCCESS);
		} else {
			Message msg = new Message();
			msg.what = SuningEbuyHandleMessage.MSG_REGISTER_FAILER;
			// 注册失败；帐号是门店会员
			if ("1104".equals(code) || "1105".equals(code) || "1106".equals(code) || "1109".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_5);
			}
			// 兑换账号不存在
			else if ("E001_commerceExit".equalsIgnoreCase(code)) {
				msg.obj = StringUtil.getString(R.string.act_logon_error_5);
			}
			// 手机号码格式错误
			else if ("05002".equals(code) || "05003".equals(code) || "06002".equals(code) || "06003".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_8);
			}
			// 手机号不存在
			else if ("05001".equals(code) || "06001".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_6);
			}
			// 注册失败
			else if ("E4700051".equals(code) || "E006_cardNoNull".equals(code) || "E001001".equals(code)
					|| "E001002".equals(code) || "R0099".equals(code) || "E4700000".equals(code) || "EI9999".equals(code)) {
				// This group extends the get-code list with "E4700000" and "EI9999", and all of
				// them share act_register_error_25.
				msg.obj = StringUtil.getString(R.string.act_register_error_25);
			}
			// 在线用户
			else if ("E4700451".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_29);
			}
			// cmf_exception
			else if ("E4700443".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_logon_error_14);
			}
			// E4700A05 输入账号不是手机号
			else if ("E4700A05".equals(code)) {
				// "E4700A05" is a failure here, while the get-code processors send it as an
				// online-user message.
				msg.obj = StringUtil.getString(R.string.act_register_error_30);
			}
			// E4700464 该验证码已过期或不存在
			else if ("E4700464".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_31);
			}
			// E4700N07 用户已存在
			else if ("E4700N07".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_32);
			}
			// E4700487 真实姓名不能为空
			else if ("E4700487".equals(code)) {
				msg.obj = StringUtil.getString(R.string.act_register_error_33);
			} else {
				// Unknown codes: the server "msg" if non-empty, else act_register_error_13. For
				// example, a code with an empty "msg" gives act_register_error_13.
				String errorMsg = "";

				if (retParcel.containsKey("msg")) {
					errorMsg = retParcel.get("msg").getString();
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
		// obj is left unset and errorMsg is dropped, so the handler gets no error text.
		msg.what = SuningEbuyHandleMessage.MSG_REGISTER_FAILER;
		mHandler.sendMessage(msg);
	}
}
