/*
 * Sends a request that binds a third-party login to an existing account after the password is
 * checked, and turns the server's JSON reply into a Handler message. sendRequest builds a
 * UnionLogonCheckPWAndBindRequest with this processor as its listener and posts it. The reply
 * returns through onDataSuccess or onDataFail, and both post to the Handler given at construction.
 * Success carries only what=1001; every failure carries what=1002 and the text to show in obj.
 */
package com.mivaro.mobile.overseasbuy.login.unionlogon.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.overseasbuy.login.unionlogon.request.UnionLogonCheckPWAndBindRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 联合登录验证密码绑定请求逻辑处理
 * 
 */
public final class UnionLogonCheckPWAndBindProcessor extends SuningEBuyProcessor {

	/**
	 * Receives every result message; both callbacks use it without a null check, so it must be set
	 * before any reply arrives.
	 */
	private Handler mHandler;

	/**
	 * Value of Message.what when the server's code is COMPLETE or R0000.
	 */
	public static final int UNION_LOGON_CHECK_PW_BIND_SUCCESS = 1001;

	/**
	 * Value of Message.what for any other code, a missing ret object or a network failure; obj
	 * then holds the user-facing text.
	 */
	public static final int UNION_LOGON_CHECK_PW_BIND_FAIL = 1002;

	// 初始话各成员变量
	public UnionLogonCheckPWAndBindProcessor(Handler mhandler) {
		this.mHandler = mhandler;
	}

	/**
	 * 联合登录验证密码后绑定
	 * 
	 * @param mobileNum 手机号
	 * @param password 密码
	 * @param model 联合登录实体类
	 */
	public void sendRequest(String mobileNum, String password,
			UnionLogonModel model) {
		// Passing this processor as the listener routes the server reply back to onDataSuccess or
		// onDataFail below.
		UnionLogonCheckPWAndBindRequest unionLogonCheckPwAndBindRequest = new UnionLogonCheckPWAndBindRequest(
				UnionLogonCheckPWAndBindProcessor.this, mobileNum, password,
				model);
		unionLogonCheckPwAndBindRequest.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		Message msg = mHandler.obtainMessage();
		// Only the nested ret object is read; if it is absent, the reply is handled as a plain
		// failure through onDataFail, and the message obtained above is never sent.
		Map<String, DefaultJSONParser.JSONDataHolder> retParcel = jsonParcel.containsKey("ret") ? jsonParcel
				.get("ret").getJsonObjectMap() : null;
		if (retParcel == null) {
			onDataFail(0, null);
		} else {
			String sumpoints = "";
			// 判断返回码是成功还是失败
			String returnCode = retParcel.containsKey("code") ? retParcel.get(
					"code").getString() : "";
			// Two codes count as success; for example code R0000 sends what=1001 with obj left
			// unset.
			if ("COMPLETE".equals(returnCode) || "R0000".equals(returnCode)) {
				msg.what = UNION_LOGON_CHECK_PW_BIND_SUCCESS;
				mHandler.sendMessage(msg);
			} else {
				msg.what = UNION_LOGON_CHECK_PW_BIND_FAIL;
				// Known codes map to fixed local strings, and some codes share one string: both
				// srsapp1016 and srsapp1017 give the parser error text.
				if ("srsapp1012".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_34);
				} else if ("srsapp1013".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_35);
				} else if ("srsapp1015".equals(returnCode)
						|| "E4700A39".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_logon_error_19);
				} else if ("srsapp1016".equals(returnCode)
						|| "srsapp1017".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.network_parser_error);
				} else if ("EI9999".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_25);
				} else if ("E4700443".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_logon_error_14);
				} else if ("E4700A42".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_logon_error_24);
				} else {
					// For an unlisted code the server's own msg is shown; if msg is missing or
					// empty, the generic register error 13 text is used instead.
					sumpoints = retParcel.containsKey("msg") ? retParcel.get(
							"msg").getString() : "";
					if (TextUtils.isEmpty(sumpoints)) {
						sumpoints = StringUtil
								.getString(R.string.act_register_error_13);
					}
				}
				msg.obj = sumpoints;
				mHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// Builds a new Message rather than obtaining one from the Handler, and always reports the
		// generic failure text whatever errorCode and why hold.
		Message msg = new Message();
		msg.what = UNION_LOGON_CHECK_PW_BIND_FAIL;
		msg.obj = StringUtil.getString(R.string.act_register_error_13);
		mHandler.sendMessage(msg);
	}

}
