/*
 * Submits a first product review built from a PublishEvaluateParam by HTTP POST and relays the
 * outcome to the Handler. Unlike the follow-up and service-rating processors, success carries a
 * local success string as payload. Only a failure carries the server's returnMsg, which is read
 * only on that branch. Transport failures send the same fail code with a local error string.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.PublishEvaluateParam;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.PublishEvaluateRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 评价发表
 */
public class PublishEvaluateProceesor extends SuningEBuyProcessor {

	private Handler mHandler;

	public PublishEvaluateProceesor(Handler handler)
	{
		mHandler = handler;
	}

	public void sendRequest(PublishEvaluateParam publishEvaluateParam)
	{
		PublishEvaluateRequest request = new PublishEvaluateRequest(this);
		request.setParams(publishEvaluateParam);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		String errorCode = jsonParcel.get("returnCode").getString();
		Message msg = new Message();
		// Comparing from the literal treats a null returnCode as failure rather than throwing.
		if("1".equals(errorCode)){
			msg.obj = StringUtil.getString(R.string.act_myebuy_publish_evaluate_success);
			msg.what = SuningEbuyHandleMessage.PUBLISHEVALUATE_SUCESS_MSG;
		}else{
			// returnMsg is read only when the code is not "1", so a successful reply may omit it.
			String errorMsg = jsonParcel.get("returnMsg").getString();
			msg.obj = errorMsg;
			msg.what = SuningEbuyHandleMessage.PUBLISHEVALUATE_FAIL_MSG;
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		Message message = new Message();
		message.what = SuningEbuyHandleMessage.PUBLISHEVALUATE_FAIL_MSG;
		// This local text replaces the unused errorCode and why, so the receiver shows the same
		// wording for every transport failure.
		message.obj = StringUtil.getString(R.string.act_myebuy_publish_evaluate_error);
		mHandler.sendMessage(message);
	}
	
}
