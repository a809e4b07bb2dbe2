/*
 * Posts follow-up review text for an existing review id and turns the server's answer into a
 * Handler message. Success or failure depends only on whether returnCode equals "1". On both
 * outcomes the server's returnMsg travels as the payload. Transport failures send the fail code
 * with a local error string instead, so the receiver gets text in obj on either path.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.PublishAdditionalEvaluateRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 第二次发表评价
 *
 */
public class PublishAdditionalEvaluateProceesor extends SuningEBuyProcessor {

	private Handler mHandler;

	public PublishAdditionalEvaluateProceesor(Handler handler)
	{
		mHandler = handler;
	}

	public void sendRequest(String textContent ,String productReviewId)
	{
		PublishAdditionalEvaluateRequest request = new PublishAdditionalEvaluateRequest(this);
		request.setParams(textContent,productReviewId);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		String errorCode = jsonParcel.get("returnCode").getString();
		String errorMsg = jsonParcel.get("returnMsg").getString();
		// A fresh Message is used here rather than obtainMessage; sendMessage sets its target to
		// mHandler.
		Message msg = new Message();
		msg.obj = errorMsg;
		// Comparing from the literal sends a null returnCode down the fail path instead of
		// throwing.
		if("1".equals(errorCode)){
			msg.what = SuningEbuyHandleMessage.PUBLISHADDITIONALEVALUATE_SUCESS_MSG;
		}else{
			msg.what = SuningEbuyHandleMessage.PUBLISHADDITIONALEVALUATE_FAIL_MSG;
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		Message message = new Message();
		message.what = SuningEbuyHandleMessage.PUBLISHADDITIONALEVALUATE_FAIL_MSG;
		message.obj = StringUtil.getString(R.string.act_myebuy_publish_evaluate_error);
		mHandler.sendMessage(message);
	}

}
