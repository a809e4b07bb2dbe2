/*
 * Sends a step, a cellphone number and a validation code, and reports the JSON reply to the
 * handler given at construction. aquireCheckingcode stores the step so the success message can
 * hand it back in obj, which lets the handler tell which stage finished; each call overwrites it.
 * Success yields REQ_SUCCESS, the PointConstant not-logged-on error code yields SEND_LOGON, and
 * other server failures yield REQ_FAILURE with an error string.
 */
package com.mivaro.mobile.overseasbuy.login.merge.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.login.merge.request.MailAccountBindCellCmdRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 验证绑定会员卡的邮箱
 */

public final class MailAccountBindCellCmdProcessor extends SuningEBuyProcessor {

	public static final int REQ_SUCCESS = 1300;
	public static final int REQ_FAILURE = 1301;
	private Handler mHandler;
	/**
	 * Step from the latest aquireCheckingcode call, echoed back as obj of REQ_SUCCESS.
	 */
	private String step;

	public MailAccountBindCellCmdProcessor(Handler handler) {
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
		Message message = new Message();
		
		if (isSuccess != null && isSuccess.equals("1")) {
			message.what = REQ_SUCCESS;
			message.obj = this.step;
			mHandler.sendMessage(message);
		} else {
			// Starts as an empty string, so a reply without errorCode does not match the logon
			// constant and falls through to REQ_FAILURE.
			String errorCode = "";
			if (jsonParcel.containsKey("errorCode"))
			{
				errorCode = jsonParcel.get("errorCode").getString();
			}
			LogX.i(this, "errorCode = " + errorCode);
			if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode))
			{
				//用户未登录
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
			}
			else
			{
				message.what = REQ_FAILURE;
				message.obj = jsonParcel.containsKey("errorMessage")?jsonParcel.get("errorMessage").getString():StringUtil.getString(R.string.act_logon_memcard_req_error);
				mHandler.sendMessage(message);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataFail(int, java.lang.String)
	 */
	@Override
	public void onDataFail(int errorCode, String why) {
		// A failed request sends REQ_FAILURE with obj null, unlike the server-error path, which
		// sets an error message.
		mHandler.sendEmptyMessage(REQ_FAILURE);
	}

	public void aquireCheckingcode(String step, String cellphone, String validCode) {
		MailAccountBindCellCmdRequest request = new MailAccountBindCellCmdRequest(this);
		request.setParams(step, cellphone, validCode);
		request.httpPost();
		this.step = step;
	}
}
