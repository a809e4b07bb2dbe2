/*
 * Registers a new online account for a card holder and reports the result to a caller's Handler.
 * sendRequest posts a request built from four parameters, in order. onDataSuccess sends RSP_SUCESS
 * with an OfflineCardBindingBean made from the "data" object when "code" is "1", and RSP_FAIL with
 * text otherwise. Seventeen of the listed E4002 codes map to a system-busy message. The rest
 * report a phone number that is already registered, wrong account details, or a failed SMS code
 * check. onDataFail sends RSP_FAIL with no obj.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.OfflineCardBindingBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.request.RegisterCaraAccountRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 注册新易购账号类
 * 
 */
public class RegisterCardAccountProcessor extends SuningEBuyProcessor {
	private Handler mHandler;
	/**
	 * These are the lowest what values among these processors, and they do not overlap the 175–205
	 * range used by the card lookup and binding processors.
	 */
	public static final int RSP_SUCESS = 107;
	public static final int RSP_FAIL = 108;

	public RegisterCardAccountProcessor(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void sendRequest(String... params) {
		// params must hold at least four entries; a shorter array throws
		// ArrayIndexOutOfBoundsException before the post.
		RegisterCaraAccountRequest request = new RegisterCaraAccountRequest(
				this, params[0], params[1], params[2], params[3]);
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
				// obj is null when "data" is not an object map, so the Handler must accept a
				// success without a bean.
				message.obj = new OfflineCardBindingBean(dataParcel);
			}
			mHandler.sendMessage(message);
		} else {
			String msgStr = "";
			// Codes are matched as exact strings, so an empty code from a reply without "code"
			// matches none of them and reaches the final branch.
			if ("E4002002".equals(code)) {
				msgStr = "系统繁忙，请稍后再试！";
			} else if ("E4002001".equals(code)) {
				msgStr = "系统繁忙，请稍后再试！";
			} else if ("E4002003".equals(code)) {
				msgStr = "系统繁忙，请稍后再试！";
			} else if ("E4002013".equals(code)) {
				msgStr = "系统繁忙，请稍后再试！";
			} else if ("E4002013".equals(code)) {
				msgStr = "系统繁忙，请稍后再试！";
			} else if ("E4002011".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002012".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002013".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002014".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002015".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002016".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002017".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002018".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002019".equals(code)) {
				msgStr = "请输入正确的账号信息";
			} else if ("E4002031".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002032".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002041".equals(code)) {
				msgStr = "您的手机号已被注册，请重新输入";
			} else if ("E4002042".equals(code)) {
				msgStr = "您的手机号已被注册，请重新输入";
			} else if ("E4002043".equals(code)) {
				msgStr = "您的手机号已被注册，请重新输入";
			} else if ("E4002044".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002045".equals(code)) {
				// This is the only code mapped to the SMS verification failure text; every other
				// known code points to account or system problems.
				msgStr = "校验短信验证码失败";
			} else if ("E4002081".equals(code)) {
				msgStr = "您的手机号已被注册，请重新输入";
			} else if ("E4002082".equals(code)) {
				msgStr = "请输入正确的账号信息";
			} else if ("E4002083".equals(code)) {
				msgStr = "请输入正确的账号信息";
			} else if ("E4002084".equals(code)) {
				msgStr = "您的手机号已被注册，请重新输入";
			} else if ("E4002085".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002086".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002087".equals(code)) {
				msgStr = "系统繁忙，请稍后再试";
			} else if ("E4002088".equals(code)) {
				msgStr = "您的手机号已被注册，请重新输入";
			} else if ("E4002099".equals(code)) {
				msgStr = "您的手机号已被注册，请重新输入";
			} else {
				// Unlike the binding processors, which fall back to a merge-failure text, the
				// fallback here is the system-busy text, used when the server sent no "msg".
				if (jsonParcel.containsKey("msg")) {
					msgStr = jsonParcel.get("msg").getString();
				} else {
					msgStr = "系统繁忙，请稍后再试";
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
		// The Handler receives what == 108 and obj == null, which separates a transport failure
		// from a rejection that carries text.
		mHandler.sendEmptyMessage(RSP_FAIL);
	}
}
