/*
 * Sends a consultation question and reports the outcome to the caller's Handler. sendRequest
 * normalizes the first param and forwards six params in a GET. onDataSuccess builds one message
 * from two keys, in order. An "errorCode" of "5015" selects the login code; then "returnCode" sets
 * either success with a localized text or failure with the server's "returnMessage". A transport
 * failure sends the failed code with no text.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.PublishConsultRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 咨询发表请求接口
 */
public class PublishConsultProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public PublishConsultProcessor(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void sendRequest(String... params) {
		PublishConsultRequest request = new PublishConsultRequest(this);
		// 空值或全零编号传空字符串
		if (params[0] == null || TextUtils.equals("0000000000", params[0])) {
			params[0] = "";
		}
		// Exactly the first six params are forwarded. Passing fewer than six throws
		// ArrayIndexOutOfBoundsException.
		request.setParams(params[0], params[1], params[2], params[3], params[4], params[5]);
		request.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		Message msg = new Message();
		if (jsonParcel.containsKey("errorCode")) {
			String errorCode = jsonParcel.get("errorCode").getString();
			if (TextUtils.equals("5015", errorCode)) {
				msg.what = SuningEbuyHandleMessage.SEND_LOGON;
			}
		}

		// Runs after the errorCode check, so a present returnCode overrides the login code. A
		// reply with neither key posts what 0 with no obj.
		if (jsonParcel.containsKey("returnCode")) {
			String returnCode = jsonParcel.get("returnCode").getString();
			if (TextUtils.equals("0", returnCode)) {
				msg.obj = StringUtil.getString(R.string.act_myebuy_publish_consult_success);
				msg.what = SuningEbuyHandleMessage.PUBLISH_CONSULT_SUCCESS;
			} else {
				String errorMsg = jsonParcel.get("returnMessage").getString();
				msg.obj = errorMsg;
				msg.what = SuningEbuyHandleMessage.PUBLISH_CONSULT_FAILED;
			}
		}

		mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String error) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PUBLISH_CONSULT_FAILED);
	}
}
