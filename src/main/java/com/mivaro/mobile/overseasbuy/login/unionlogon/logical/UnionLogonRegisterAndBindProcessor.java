/*
 * Sends a register-and-bind request that creates an account from a mobile number, password and
 * code and links it to a third-party login. The server's JSON reply becomes a Handler message.
 * sendRequest posts a UnionLogonRegisterAndBindRequest with this processor as its listener, and
 * the reply comes back through onDataSuccess or onDataFail. Both callbacks post to the Handler
 * passed to the constructor, using the register success and failure codes from
 * SuningEbuyHandleMessage. On failure from a parsed reply, obj holds a local or server text chosen
 * from the return code.
 */
package com.mivaro.mobile.overseasbuy.login.unionlogon.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.overseasbuy.login.unionlogon.request.UnionLogonRegisterAndBindRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 联合登录注册并绑定请求逻辑处理
 * 
 */
public final class UnionLogonRegisterAndBindProcessor extends
		SuningEBuyProcessor {

	/**
	 * Target of all result messages; it is used unchecked, so it must be non-null.
	 */
	private Handler mHandler;

	// 初始话各成员变量
	public UnionLogonRegisterAndBindProcessor(Handler mhandler) {
		this.mHandler = mhandler;
	}

	/**
	 * 联合登录注册并绑定的接口
	 * 
	 * @param mobileNum 手机号
	 * @param password 密码
	 * @param code 授权码
	 * @param model 联合登录实体类
	 */
	public void sendRequest(String mobileNum, String password, String code,
			UnionLogonModel model) {
		// The processor is the listener, so the asynchronous reply is delivered to the callbacks
		// below.
		UnionLogonRegisterAndBindRequest unionLogonRegisterBindRequest = new UnionLogonRegisterAndBindRequest(
				UnionLogonRegisterAndBindProcessor.this, mobileNum, password,
				code, model);
		unionLogonRegisterBindRequest.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		Message msg = mHandler.obtainMessage();
		// A reply without a ret object is treated as a network-level failure through onDataFail,
		// and the message obtained above is left unsent.
		Map<String, DefaultJSONParser.JSONDataHolder> retParcel = jsonParcel.containsKey("ret") ? jsonParcel
				.get("ret").getJsonObjectMap() : null;
		if (retParcel == null) {
			onDataFail(0, null);
		} else {
			String sumpoints = "";
			// 判断返回码是成功还是失败
			String returnCode = retParcel.containsKey("code") ? retParcel.get(
					"code").getString() : "";
			// Only COMPLETE counts as success, and the success message carries no obj.
			if ("COMPLETE".equals(returnCode)) {
				msg.what = SuningEbuyHandleMessage.MSG_REGISTER_SUCCESS;
				mHandler.sendMessage(msg);
			} else {
				msg.what = SuningEbuyHandleMessage.MSG_REGISTER_FAILER;
				// Codes are checked in order and the first match wins; each branch sets only the
				// display text.
				if ("1101".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_26);
				} else if ("1103".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_27);
				} else if ("1104".equals(returnCode)
						|| "1105".equals(returnCode)
						|| "1106".equals(returnCode)
						|| "1107".equals(returnCode)
						|| "1108".equals(returnCode)
						|| "1109".equals(returnCode)
						|| "1110".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_5);
				} else if ("E001_commerceExit".equalsIgnoreCase(returnCode)) {
					sumpoints = StringUtil.getString(R.string.act_logon_error_5);
				} else if ("05002".equals(returnCode)
						|| "05003".equals(returnCode)
						|| "06002".equals(returnCode)
						|| "06003".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_8);
				} else if ("05001".equals(returnCode)
						|| "06001".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_6);
				} else if ("EI9999".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_25);
				} else if ("E4700451".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_29);
				} else if ("E4700443".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_logon_error_9);
				} else if ("E4700A05".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_30);
				} else if ("E4700464".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_31);
				} else if ("E4700N07".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_32);
				} else if ("E4700487".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_33);
				} else if ("E4700A42".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_logon_error_24);
				} else if ("E4700051".equals(returnCode)
						|| "E006_cardNoNull".equals(returnCode)
						|| "E001001".equals(returnCode)
						|| "E001002".equals(returnCode)
						|| "R0099".equals(returnCode)) {
					sumpoints = StringUtil
							.getString(R.string.act_register_error_13);
				} else {
					// For an unlisted code the server's msg is preferred; for example, a code with
					// an empty msg ends up with register error 13.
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
		// Unlike a parsed failure, this message sets only what and leaves obj null.
		Message msg = new Message();
		msg.what = SuningEbuyHandleMessage.MSG_REGISTER_FAILER;
		mHandler.sendMessage(msg);
	}

}
