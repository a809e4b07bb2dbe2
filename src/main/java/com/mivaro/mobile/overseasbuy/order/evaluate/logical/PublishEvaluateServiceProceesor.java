/*
 * Submits the overall service rating for an order from a PublishEvaluateParam by HTTP POST and
 * tells the Handler whether it worked. returnCode "1" selects the success code and anything else
 * selects the fail code. returnMsg is read before that choice and sent as payload either way, so
 * the receiver shows the server's own wording on both outcomes. Transport errors fall back to a
 * local error string with the fail code.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.PublishEvaluateParam;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.PublishEvaluateServiceRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 服务总体评价--发表
 */
public class PublishEvaluateServiceProceesor extends SuningEBuyProcessor {
	private Handler mHandler;

	public PublishEvaluateServiceProceesor(Handler handler)
	{
		mHandler = handler;
	}

	public void sendRequest(PublishEvaluateParam publishEvaluateParam)
	{
		PublishEvaluateServiceRequest request = new PublishEvaluateServiceRequest(this);
		request.setParams(publishEvaluateParam);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		String errorCode = jsonParcel.get("returnCode").getString();
		Message msg = new Message();
		// This read happens on every reply, so the response must contain returnMsg on success too.
		String errorMsg = jsonParcel.get("returnMsg").getString();
		msg.obj = errorMsg;
		if("1".equals(errorCode)){
			msg.what = SuningEbuyHandleMessage.PUBLISH_SERVICE_EVA_SUCCESS;
		}else{
			msg.what = SuningEbuyHandleMessage.PUBLISH_SERVICE_EVA_FAIL;
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		Message message = new Message();
		message.what = SuningEbuyHandleMessage.PUBLISH_SERVICE_EVA_FAIL;
		// Network failures get local text because the server sent no returnMsg.
		message.obj = StringUtil.getString(R.string.act_myebuy_publish_evaluate_error);
		mHandler.sendMessage(message);
	}
	
}
