/*
 * Sends a member-card bind request with a card number and password, and turns the parsed JSON
 * reply into messages on the handler given at construction. sendRequest builds the request with
 * this object as its callback, so the base processor later calls onDataSuccess with the parsed
 * fields, or onDataFail when the request itself fails. A reply whose isSuccess is "1" yields
 * BIND_SUCESS, error code 5015 yields MSG_JUMPACTIVITY, and every other outcome yields BIND_FAIL.
 */
package com.mivaro.mobile.overseasbuy.login.merge.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.request.AccountBindMbrCardRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 绑定会员卡响应
 */

public final class AccountBindMbrCardProcessor extends SuningEBuyProcessor {

	/**
	 * Message codes for the handler. BIND_FAIL carries an error string in obj only when it is sent
	 * from onDataSuccess; onDataFail sends it with obj null.
	 */
	public static final  int BIND_SUCESS = 1120;
	public static final  int BIND_FAIL = 1121;
	
	private Handler mHandler;

	public AccountBindMbrCardProcessor(Handler handler) {
		super();
		this.mHandler = handler;
	}
	
	/* (non-Javadoc)
	 * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataSuccess(java.util.Map, java.lang.Object[])
	 */
	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		String isSuccess = jsonParcel.get("isSuccess").getString();
		if (isSuccess != null && isSuccess.equals("1")) {
			mHandler.sendEmptyMessage(BIND_SUCESS);
		} else {
			String errMsg;
			if (jsonParcel.containsKey("errorMessage"))
			{
				errMsg = jsonParcel.get("errorMessage").getString();
			}
			else
			{
				// Falls back to a local resource string only when the reply has no errorMessage
				// key; a message that is present but empty is passed on as is.
				errMsg = StringUtil.getString(R.string.act_logon_memcard_bind_error);
			}
			String errorCode = jsonParcel.containsKey("errorCode") ? jsonParcel.get("errorCode").getString() : null;
			if ("5015".equals(errorCode))
			{
				//用户未登录
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_JUMPACTIVITY);
			}
			else
			{
				Message msg = new Message();
				msg.obj=errMsg;
				msg.what=BIND_FAIL;
				mHandler.sendMessage(msg);				
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataFail(int, java.lang.String)
	 */
	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(BIND_FAIL);
	}
	
	public void sendRequest(String cardNo, String cardPwd) {
		AccountBindMbrCardRequest requet = new AccountBindMbrCardRequest(this);
		requet.setParams(cardNo, cardPwd);
		requet.httpPost();
	}
}
