/*
 * Checks by HTTP GET whether an order's shop can be reviewed, and forwards the server's data
 * object to the Handler. Success means the code field equals "1". The nested data map is passed on
 * with its parser holder values intact, leaving their reading to the receiver. Any other code, and
 * any transport failure, yields a fail message with no payload.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.VerifyShopEvaluateRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class VerifyShopEvaluateProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public VerifyShopEvaluateProcessor(Handler handler)
	{
		mHandler = handler;
	}

	public void sendRequest(String orderId)
	{
		VerifyShopEvaluateRequest request = new VerifyShopEvaluateRequest(this);
		request.setParams(orderId);
		request.httpGet();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		// This endpoint reports through code rather than returnCode, compared as a string.
		if(jsonParcel.get("code").getString().equals("1")){
			Map<String, DefaultJSONParser.JSONDataHolder> dataMap = jsonParcel.get("data").getJsonObjectMap();
			Message message = new Message();
			// The receiver gets a Map of JSONDataHolder values, not plain strings, and must unpack
			// each field itself.
			message.obj = dataMap;
			message.what = SuningEbuyHandleMessage.CHECKSHOPEVALUATE_SUCESS_MSG;
			mHandler.sendMessage(message);
		}else{
			Message message = new Message();
			message.what = SuningEbuyHandleMessage.CHECKSHOPEVALUATE_FAIL_MSG;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		Message message = new Message();
		message.what = SuningEbuyHandleMessage.CHECKSHOPEVALUATE_FAIL_MSG;
		mHandler.sendMessage(message);
	}

}
