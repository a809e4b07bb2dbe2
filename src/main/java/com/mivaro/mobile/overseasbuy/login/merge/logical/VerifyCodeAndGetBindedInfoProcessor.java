/*
 * Posts a phone number and a verification code, and reports the reply to the handler given at
 * construction. A successful reply with at least one entry in cardNoList becomes
 * MSG_REQUEST_SUCCESS with the whole parsed map as obj. A successful reply with a null or empty
 * list, a server error, or a failed request becomes MSG_REQUEST_ERROR.
 */
package com.mivaro.mobile.overseasbuy.login.merge.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.request.VerifyCodeAndGetBindedInfoRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.Map;

/**
 * 输入验证码，获得绑定会员卡信息响应
 */

public class VerifyCodeAndGetBindedInfoProcessor extends SuningEBuyProcessor {

	/**
	 * These values equal BindCardAccountProcessor's, so a handler serving both cannot tell the two
	 * apart by what alone.
	 */
	public static final int MSG_REQUEST_ERROR = 110;
	public static final int MSG_REQUEST_SUCCESS = 111;
	private Handler mHandler;

	public VerifyCodeAndGetBindedInfoProcessor(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}


	public void sendRequest(String phone, String verifyCode) {
		VerifyCodeAndGetBindedInfoRequest request = new VerifyCodeAndGetBindedInfoRequest(this,phone,verifyCode);
		request.httpPost();
	}
	
	

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		String isSuccess = jsonParcel.get("isSuccess").getString();
		Message msg = new Message();
		if ("1".equals(isSuccess)) {
			ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>> cardNoList = (ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>) jsonParcel.get("cardNoList").getList();
			/**
			 * 判断是否有绑定的会员卡号
			 */
			if(null == cardNoList || cardNoList.size() == 0){
				msg.obj = StringUtil.getString(R.string.act_logon_memcard_confirm_phone);
				msg.what = MSG_REQUEST_ERROR;
				mHandler.sendMessage(msg);
			}else{
				msg.obj = jsonParcel;
				msg.what = MSG_REQUEST_SUCCESS;
				mHandler.sendMessage(msg);
			}
		} else {
			String errorMsg = jsonParcel.get("errorMessage").getString();
			msg.obj = errorMsg;
			msg.what = MSG_REQUEST_ERROR;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// Unlike the other error paths, obj stays null here, so handlers must not assume a message
		// string.
		mHandler.sendEmptyMessage(MSG_REQUEST_ERROR);
	}
	

}
