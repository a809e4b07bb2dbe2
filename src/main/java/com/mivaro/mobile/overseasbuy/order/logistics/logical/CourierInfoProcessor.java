/*
 * Fetches a courier's details for an order with a GET and hands the result to a Handler: a code of
 * "0" yields COURIER_INFO_QUERY_SUCCESS carrying a CourierInfoReturnModel built from the whole
 * reply, anything else a bare COURIER_INFO_QUERY_FAIL.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.overseasbuy.order.logistics.request.CourierInfoRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 获取快递信息请求处理器
 */
public class CourierInfoProcessor extends JSONObjectParser {

	private Handler mHandler;

	public CourierInfoProcessor(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	@Deprecated
	public void sendRequest(String... params) {
		// params must hold the order id then the courier id; fewer than two values throws
		// ArrayIndexOutOfBoundsException.
		String orderId = params[0];
		String courierId = params[1];
		CourierInfoRequest cir = new CourierInfoRequest(this);
		cir.setParam(orderId, courierId);
		cir.httpGet();
	}

	/**
	 * 解析请求的JSON数据成功
	 */
	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject,
			Object... bindObj) {
		String result = jsonObject.optString("code");
		if ("0".equals(result)) {
			CourierInfoReturnModel cirm = new CourierInfoReturnModel(jsonObject);
			Message message = new Message();
			message.what = SuningEbuyHandleMessage.COURIER_INFO_QUERY_SUCCESS;
			message.obj = cirm;
			mHandler.sendMessage(message);
		} else {
			Message message = new Message();
			message.what = SuningEbuyHandleMessage.COURIER_INFO_QUERY_FAIL;
			mHandler.sendMessage(message);
		}

	}

	/**
	 * 解析请求的JSON数据失败
	 */
	@Override
	protected void onJSONParserFail(int errorCode, String why,
			Object... bindObj) {
		// Same bare fail code as a nonzero code, so the handler cannot tell a parse failure from a
		// server refusal.
		Message message = new Message();
		message.what = SuningEbuyHandleMessage.COURIER_INFO_QUERY_FAIL;
		mHandler.sendMessage(message);
	}

}
