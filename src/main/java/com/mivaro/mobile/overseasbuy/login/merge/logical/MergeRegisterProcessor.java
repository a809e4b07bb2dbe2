/*
 * Runs a two-step register-and-merge flow. sendValidCode asks for a validation code with an HTTP
 * GET, and mergeAndRegister posts the registration data, the card details and that code. Both
 * reuse MergeRegisterRequest with this object as callback, and each sets isSendValidCode so the
 * shared onDataSuccess knows which kind of reply it is handling. Success after sendValidCode
 * yields MSG_SEND_VALID_SUCESS with no data; success after mergeAndRegister yields
 * MSG_MERGE_SUCESS with a map of account fields; failures yield MSG_REQ_ERROR.
 */
package com.mivaro.mobile.overseasbuy.login.merge.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.request.MergeRegisterRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定会员卡响应
 */

public final class MergeRegisterProcessor extends SuningEBuyProcessor {

	public static final int MSG_REQ_ERROR = 2102;
	public static final int MSG_SEND_VALID_SUCESS = 2101;
	public static final int MSG_MERGE_SUCESS = 2103;
	private Handler mHandler;
	/**
	 * Records which request was sent last. It is false until sendValidCode is called, so a reply
	 * with no prior call is handled as a merge reply.
	 */
	private boolean isSendValidCode = false;

	public MergeRegisterProcessor(Handler handler) {
		super();
		this.mHandler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataSuccess(java.util.Map,
	 * java.lang.Object[])
	 */
	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		String isSuccess = jsonParcel.get("isSuccess").getString();
		if ("1".equals(isSuccess)) {
			if (isSendValidCode) {
				mHandler.sendEmptyMessage(MSG_SEND_VALID_SUCESS);
			} else {
				// Uses the same four keys as the merge map built in BindCardAccountProcessor.
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("suningAccount",jsonParcel.get("suningAccount").getString());
				hm.put("cardNum", jsonParcel.get("cardNum").getString());
				hm.put("cellphone", jsonParcel.get("cellphone").getString());
				hm.put("achieve", jsonParcel.get("achieve").getString());
				Message msg = new Message();
				msg.what = MSG_MERGE_SUCESS;
				msg.obj = hm;
				mHandler.sendMessage(msg);
			}

		} else {

			Message msg = new Message();
			msg.what = MSG_REQ_ERROR;
			msg.obj = jsonParcel.get("errorMessage").getString();
			mHandler.sendMessage(msg);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataFail(int,
	 * java.lang.String)
	 */
	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(MSG_REQ_ERROR);
	}

	public void mergeAndRegister(String registerId, String regPwd,
			String regPwdVerify, String cardNum, String mbrcardPsw,
			String validateCode) {
		MergeRegisterRequest request = new MergeRegisterRequest(this);
		request.setParams(registerId, regPwd, regPwdVerify, cardNum,
				mbrcardPsw, validateCode);
		request.httpPost();
		isSendValidCode =false;
	}

	public void sendValidCode(String registerId) {
		MergeRegisterRequest request = new MergeRegisterRequest(this);
		request.setParams(registerId);
		request.httpGet();
		isSendValidCode =true;
	}

}
