/*
 * Binds a member card to an online account without a password. It handles replies the same way as
 * the password variant but recognises fewer error codes. sendRequest posts a request built from
 * two parameters. onDataSuccess sends RSP_SUCESS with an OfflineCardBindingBean made from "data"
 * when the code is "1", and RSP_FAIL with text for the user otherwise.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.OfflineCardBindingBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.request.OfflineCardBindingWithOutPwRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 无密码绑定
 * 
 */
public class OfflineCardBindingWithOutPwProcessor extends SuningEBuyProcessor {
	private Handler mHandler;
	/**
	 * These are distinct from the password variant's 202 and 203, so a shared Handler can tell
	 * which binding path replied.
	 */
	public static final int RSP_SUCESS = 204;
	public static final int RSP_FAIL = 205;

	public OfflineCardBindingWithOutPwProcessor(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void sendRequest(String... params) {
		// params must hold at least two entries, passed to the request in order.
		OfflineCardBindingWithOutPwRequest request = new OfflineCardBindingWithOutPwRequest(
				this, params[0], params[1]);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		String code = "";
		if (jsonParcel.containsKey("code")) {
			code = jsonParcel.get("code").getString();
		}
		if ("1".equals(code)) {
			Message message = mHandler.obtainMessage();
			message.what = RSP_SUCESS;
			Map<String, DefaultJSONParser.JSONDataHolder> dataParcel = null;
			dataParcel = jsonParcel.get("data").getJsonObjectMap();
			if (dataParcel != null) {
				// If "data" is not an object map, obj is left null even though what reports
				// success.
				message.obj = new OfflineCardBindingBean(dataParcel);
			}
			mHandler.sendMessage(message);
		} else {
			String msgStr = "";
			if ("E4700202".equals(code)) {
				msgStr = "请输入有效的易购账号";
			} else if ("E4700218".equals(code)) {
				msgStr = "您的会员卡非个人会员卡";
			} else if ("E4700489".equals(code)) {
				msgStr = "会员卡已绑定过易购账号";
			} else if ("E4700B20".equals(code)) {
				msgStr = "易购账号已绑定过会员卡账号";
			} else if ("E4700224".equals(code)) {
				msgStr = "线上、线下均已关联互联手机，不允许合并！";
			} else if ("-1".equals(code)) {
				msgStr = "合并失败";
			} else {
				// For example, E4700443 has a fixed lock message in the password variant, but it
				// is not listed here, so it shows the server's "msg" or the merge-failure text.
				if (jsonParcel.containsKey("msg")) {
					msgStr = jsonParcel.get("msg").getString();
				} else {
					msgStr = "合并失败";
				}
			}
			Message message = mHandler.obtainMessage();
			message.what = RSP_FAIL;
			message.obj = msgStr;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// A transport failure is reported as RSP_FAIL with a null obj, unlike server rejections,
		// which always carry a string.
		mHandler.sendEmptyMessage(RSP_FAIL);
	}
}
