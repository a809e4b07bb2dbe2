/*
 * Sends one request carrying logon credentials, card details and a verify-card flag, then maps the
 * JSON reply to handler messages. The flag given to sendRequest is kept in isVerfiyCard and read
 * when the reply arrives, so it applies to the most recent request. A successful reply becomes
 * MSG_MERGE_SUCESS with a map of account fields when isMergeSuccess is "1", or MSG_REQUEST_SUCCESS
 * with an Object[] otherwise. Failures become MSG_REQUEST_ERROR.
 */
package com.mivaro.mobile.overseasbuy.login.merge.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.request.BindCardAccountRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定会员卡响应
 */

public class BindCardAccountProcessor extends SuningEBuyProcessor {

	/**
	 * MSG_REQUEST_ERROR and MSG_REQUEST_SUCCESS share the values 110 and 111 with
	 * VerifyCodeAndGetBindedInfoProcessor.
	 */
	public static final int MSG_REQUEST_ERROR = 110;
	public static final int MSG_REQUEST_SUCCESS = 111;
	public static final int MSG_MERGE_SUCESS = 112;
	private boolean isVerfiyCard; 
	private Handler mHandler;

	public BindCardAccountProcessor(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	public void sendRequest(String logonId, String logonPassword,
			String cardNum, String cardPsw, boolean verfiyCard) {
		BindCardAccountRequest request = new BindCardAccountRequest(this,
				logonId, logonPassword, cardNum, cardPsw, verfiyCard);
		request.httpPost();
		isVerfiyCard = verfiyCard;
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {

		String isSuccess = jsonParcel.get("isSuccess").getString();
		Message msg = new Message();
		if ("1".equals(isSuccess)) {

			String isMergeSuccess = jsonParcel.get("isMergeSuccess").getString();
			if ("1".equals(isMergeSuccess)) {
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("suningAccount", jsonParcel.get("suningAccount").getString());
				hm.put("cardNum", jsonParcel.get("cardNum").getString());
				hm.put("cellphone", jsonParcel.get("cellphone").getString());
				hm.put("achieve", jsonParcel.get("achieve").getString());
				msg.what = MSG_MERGE_SUCESS;
				msg.obj = hm;
			} else {
				msg.what = MSG_REQUEST_SUCCESS;
				Object[] data = new Object[] {
						isMergeSuccess,
						jsonParcel.get("accountType").getString(),
						jsonParcel.get("accountBindCellPhone").getString() };
				msg.obj = data;
			}
			// In verify-card mode the code is forced to MSG_REQUEST_SUCCESS even after a merge, so
			// obj may then hold the HashMap rather than the Object[]; handlers must check the type
			// of obj.
			if(isVerfiyCard){
				msg.what = MSG_REQUEST_SUCCESS;
			}
			mHandler.sendMessage(msg);
		} else {
			String errorMsg = jsonParcel.get("errorMessage").getString();
			msg.obj = errorMsg;
			msg.what = MSG_REQUEST_ERROR;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(MSG_REQUEST_ERROR);
	}

}
