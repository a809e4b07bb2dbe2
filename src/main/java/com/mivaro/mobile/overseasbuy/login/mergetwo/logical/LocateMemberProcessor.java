/*
 * Checks one account identifier with the server and tells a caller's Handler whether a member card
 * can be registered for it. sendRequest posts a request built from the first parameter, and the
 * reply comes back through onDataSuccess or onDataFail. onDataSuccess turns the reply's "code"
 * field, and on success the "cardNo" inside "data", into a single Message whose what is one of the
 * three constants, with any text for the user in obj.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.request.LocateMemberRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 注册会员卡检测用户类
 * 
 */
public class LocateMemberProcessor extends SuningEBuyProcessor {

	/**
	 * Every callback posts to this Handler without a null check, so it must be set before any
	 * reply arrives.
	 */
	private Handler mHandler;
	public static final int RSP_SUCESS = 175;
	public static final int RSP_FAIL = 176;
	public static final int RSP_OTHER = 177;

	public LocateMemberProcessor(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void sendRequest(String... params) {
		LocateMemberRequest request = new LocateMemberRequest(this, params[0]);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// A reply without "code" keeps the empty string, which is not "1" and so ends in the
		// default text of the else branch.
		String code = "";
		if (jsonParcel.containsKey("code")) {
			code = jsonParcel.get("code").getString();
		}
		if("1".equals(code)){
			// The message starts as RSP_FAIL and becomes RSP_SUCESS only when "data" is an object
			// and cardNo is empty. For example, {cardNo:""} gives 175, {cardNo:"123"} gives 176
			// with the already-bound text, and a missing data object gives 176 with obj null.
			Message message = mHandler.obtainMessage();
			message.what = RSP_FAIL;
			Map<String, DefaultJSONParser.JSONDataHolder> dataJson = null;
			if (jsonParcel.containsKey("data")) {
				dataJson = jsonParcel.get("data").getJsonObjectMap();
			}
			if (dataJson != null) {
				String cardNo = "";
				if (dataJson.containsKey("cardNo")) {
					cardNo = dataJson.get("cardNo").getString();
				}
				if (TextUtils.isEmpty(cardNo)) {
					message.what = RSP_SUCESS;
				}else {
					message.obj="您的易购账号已绑定会员卡";
				}
			}
			mHandler.sendMessage(message);
		}else{
			String result = "";
			if("E4700202".equals(code)){
				result = "您的易购账号不存在，请重新输入";
			}else if("E4700452".equals(code)){
				result = "您的易购账号不存在，请重新输入";
			}else if("E4700456".equals(code)){
				result = "您的易购账号不存在，请重新输入";
			}else if("E4700451".equals(code)){
				result = "您的易购账号已绑定会员卡";
			}else if("E4700N10".equals(code)){
				result = "您的手机号存在与多个会员卡";
			}else if("E4700N07".equals(code)){
				result = "您的手机号存在与多个会员卡";
			}else if("E4700N09".equals(code)){
				result = "账号别名目前仅支持手机号码";
			}else{
				// Any unlisted code, including the empty one, is shown as a nonexistent account.
				result = "您的易购账号不存在，请重新输入";
			}
			Message message = mHandler.obtainMessage();
			message.what = RSP_FAIL;
			message.obj = result;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// The error code and reason are dropped, so the Handler sees only what == 177 with no obj.
		mHandler.sendEmptyMessage(RSP_OTHER);
	}

}
