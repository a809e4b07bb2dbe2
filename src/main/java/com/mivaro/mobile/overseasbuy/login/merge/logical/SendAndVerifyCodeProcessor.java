/*
 * Sends a cellphone number, an email, a step and a validation code, and reports the JSON reply to
 * the handler given at construction. aquireCheckingcode stores the step so that both the success
 * and the failure messages can hand it back. Success yields REQ_SUCCESS with an Object[] of the
 * step and a map of account fields, and either of two PointConstant not-logged-on codes yields
 * SEND_LOGON. Other server errors yield REQ_FAILURE with arg1 set from sendCount and a String[] of
 * the step and a message. A failed request yields REQ_FAILURE with no data.
 */
package com.mivaro.mobile.overseasbuy.login.merge.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.login.merge.request.SendAndVerifyCodeRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证绑定会员卡的手机号
 */

public final class SendAndVerifyCodeProcessor extends SuningEBuyProcessor {

	public static final int REQ_SUCCESS = 1000;
	public static final int REQ_FAILURE = 1001;
	private Handler mHandler;
	/**
	 * Step from the latest aquireCheckingcode call; each call overwrites it.
	 */
	private String step;

	public SendAndVerifyCodeProcessor(Handler handler) {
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
		Message message = new Message();

		if (isSuccess != null && isSuccess.equals("1")) {
			message.what = REQ_SUCCESS;
			Object[] obj = new Object[2];
			obj[0] = this.step;
			HashMap<String, String> hm = new HashMap<String, String>();
			// Each absent key becomes an empty string, so the map always holds all four keys.
			hm.put("suningAccount", jsonParcel.containsKey("suningAccount") ? jsonParcel.get("suningAccount").getString() : "");
			hm.put("cardNum", jsonParcel.containsKey("cardNum") ? jsonParcel.get("cardNum").getString() : "");
			hm.put("cellphone", jsonParcel.containsKey("cellphone") ? jsonParcel.get("cellphone").getString() : "");
			hm.put("achieve", jsonParcel.containsKey("achieve") ? jsonParcel.get("achieve").getString() : "");
			obj[1] = hm;
			message.obj = obj;
			mHandler.sendMessage(message);
		} else {
			String errorCode = "";
			if (jsonParcel.containsKey("errorCode")) {
				errorCode = jsonParcel.get("errorCode").getString();
			}
			LogX.i(this, "errorCode = " + errorCode);
			if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode) || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(errorCode)) {
				// 用户未登录
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
			} else {
				// arg1 is sendCount plus one; for example, "2" gives 3. A missing key passes null
				// to parseInt, which throws, and that or any non-numeric value leaves arg1 at 0.
				String sendCount = jsonParcel.containsKey("sendCount") ? jsonParcel.get("sendCount").getString() : null;
				try {
					int count = Integer.parseInt(sendCount) + 1;
					message.arg1 = count;
				} catch (Exception e) {
					message.arg1 = 0;
				}
				message.what = REQ_FAILURE;
				String errMsg;
				if (jsonParcel.containsKey("errorMessage")) {
					errMsg = jsonParcel.get("errorMessage").getString();
				} else {
					errMsg = StringUtil.getString(R.string.act_logon_memcard_req_error);
				}
				// An errorMessage that is present but empty is replaced by the same resource
				// string used when the key is missing.
				message.obj = new String[] {
						step,
						errMsg.length() == 0 ? StringUtil.getString(R.string.act_logon_memcard_req_error) : errMsg };
				mHandler.sendMessage(message);
			}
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
		mHandler.sendEmptyMessage(REQ_FAILURE);
	}

	public void aquireCheckingcode(String cellphone, String step, String email, String validCode) {
		SendAndVerifyCodeRequest request = new SendAndVerifyCodeRequest(this);
		// setParams takes email before step, the reverse of this method's parameter order.
		request.setParams(cellphone, email, step, validCode);
		request.httpPost();
		this.step = step;
	}
}
