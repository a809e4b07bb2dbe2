/*
 * Posts a cancel request for one order and reports the outcome to the handler. The outcome is
 * success, a login prompt, a cancel failure, or a network timeout when the request itself fails.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.request.CancelOrderRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class CancelOrderProcessor extends SuningEBuyProcessor {
	private Handler mHandler;

	public CancelOrderProcessor(Handler handler) {
		this.mHandler = handler;
	}

	public void sendRequest(String orderId) {
		CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(this);
		cancelOrderRequest.setParams(orderId);
		cancelOrderRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> data, Object... bindData) {
		// isSuccess equal to 1 wins even if an errorCode is present. Otherwise errorCode 5015 asks
		// for login, and anything else, including a missing errorCode, counts as a cancel failure.
		if (data.get("isSuccess").getString().equals("1")) {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_SUCCESS);
		} else if (data.containsKey("errorCode") && data.get("errorCode").getString().equals("5015")) {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
		} else {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_FAIL);
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SHOPCAER_ORDER_NET_TIME_OUT);
	}

}
