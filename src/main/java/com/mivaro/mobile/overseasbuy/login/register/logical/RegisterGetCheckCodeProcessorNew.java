/*
 * Does the same request and reply handling as the older get-code processor, extended with an
 * optional image code and uuid and with more reply codes. Besides success and online or offline
 * users, it reports a phone that can rush-buy. It also reports four voice-code outcomes: sent,
 * failed, attempt limit reached, and outside calling hours. Each goes out as an empty message
 * whose what is one of the constants 0x0319 to 0x031F. The online and offline values equal those
 * in RegisterGetCheckCodeProcessor. Other codes become MSG_REGISTER_GET_CODE_FAIL with a display
 * string.
 */
package com.mivaro.mobile.overseasbuy.login.register.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.register.request.RegisterGetCheckCodeRequestNew;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * Description : 获取验证码
 */
public final class RegisterGetCheckCodeProcessorNew extends SuningEBuyProcessor {

	private Handler mHandler;
	/**
	 * 校验帐号是否存在 该手机号是离线用户
	 */
	public static final int REGISTER_CHECK_PHONE_EXSIT_OFFLINE = 0x0319;
	/**
	 * 校验帐号是否存在 该手机号是在线用户
	 */
	public static final int REGISTER_CHECK_PHONE_EXSIT_ONLINE = 0x031A;
	/**
	 * 校验帐号是否存在 该手机号可抢购
	 */
	public static final int REGISTER_CHECK_PHONE_CAN_GRAP = 0x031B;
	/**
	 * 获取语音验证码,成功
	 */
	public static final int GET_VOICE_VERIFY_CODE_SUCCESS = 0x031C;
	/**
	 * 获取语音验证码,失败
	 */
	public static final int GET_VOICE_VERIFY_CODE_FAIL = 0x031D;
	/**
	 * 获取语音验证码,验证次数已达上限
	 */
	public static final int GET_VOICE_VERIFY_CODE_TIME_USED_UP = 0x031E;
	/**
	 * 拨打语音验证码,不在布放时间内
	 */
	public static final int GET_VOICE_VERIFY_CODE_NOT_IN_RIGHT_TIME = 0x031F;

	public RegisterGetCheckCodeProcessorNew(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 获取验证码
	 */
	public void sendRequest(String phoneNum,  String scene, boolean phoneValidateCode) {
		// Short form without an image code: passes null for imgCode and uuid.
		this.sendRequest(phoneNum,scene,phoneValidateCode,null,null);
	}



	/**
	 * 获取验证码
	 */
	public void sendRequest(String phoneNum,  String scene, boolean phoneValidateCode, String imgCode,String uuid) {

		// imgCode and uuid go to the request as given, null included.
		RegisterGetCheckCodeRequestNew request = new RegisterGetCheckCodeRequestNew(this, phoneNum, scene, phoneValidateCode,imgCode,uuid);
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

		// All special outcomes are tested before the failure table. "VOICECOMPLETE", "3001",
		// "3002" and "1118" each send their own empty message, not MSG_REGISTER_GET_CODE_FAIL, so
		// a voice failure carries no text. A missing "code" leaves code as "" and falls to the
		// generic failure.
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
		else if(code.equals("cmf_cangrap")){
			 //校验帐号是否存在；该手机号可抢购用户
			mHandler.sendEmptyMessage(REGISTER_CHECK_PHONE_CAN_GRAP);
		}
		else if(code.equals("VOICECOMPLETE")){
			//获取语音验证码，成功！
		   mHandler.sendEmptyMessage(GET_VOICE_VERIFY_CODE_SUCCESS);
	    }
		else if(code.equals("3001")){
			//获取语音验证码,验证次数已达上限
		   mHandler.sendEmptyMessage(GET_VOICE_VERIFY_CODE_TIME_USED_UP);
	    }
		else if(code.equals("3002")){
			//获取语音验证码,失败！
		   mHandler.sendEmptyMessage(GET_VOICE_VERIFY_CODE_FAIL);
	    }
		else if(code.equals("1118")){
			//拨打语音验证码，不在布放时间内
		   mHandler.sendEmptyMessage(GET_VOICE_VERIFY_CODE_NOT_IN_RIGHT_TIME);
	    }
		else {
			Message msg = new Message();
			msg.what = SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_FAIL;
			// 校验帐号是否存在失败；帐号是门店会员
			if ("1104".equals(code) || "1105".equals(code) || "1106".equals(code) || "1109".equals(code)) {
				// For example, "1109" lands here and the handler gets act_register_error_5.
				msg.obj = StringUtil.getString(R.string.act_register_error_5);
			}
			// 兑换账号不存在.
			else if ("E001_commerceExit".equalsIgnoreCase(code)) {
				// Only this code is compared ignoring case.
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
