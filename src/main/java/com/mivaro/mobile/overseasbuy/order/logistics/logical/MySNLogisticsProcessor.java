/*
 * Requests logistics details for an order item with a GET and reports through a Handler, with the
 * same replies and message codes as MyCShopLogisticsProcessor: 5015 asks for login, anything else
 * becomes a detail model, and parse failure sends GET_DETAIL_ERROR.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.logistics.config.LogisticsConstants;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.mobile.overseasbuy.order.logistics.request.LogisticsDetailRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public class MySNLogisticsProcessor extends JSONObjectParser {

	private Handler mHandler;
	
	public MySNLogisticsProcessor(Handler handler){
		mHandler = handler;
	}
	
	public void sendRequest(String orderId, String orderItemId, boolean isShow){
		LogisticsDetailRequest request = new LogisticsDetailRequest(this);
		// isShow is passed straight to the request; this class does not read it again.
		request.setParams(orderId, orderItemId, isShow);
		request.httpGet();
	}
	
	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		String errorCode = jsonObject.optString("errorCode", "");
		
		if("5015".equals(errorCode)){
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
		}else{
			MyLogisticsDetailModel model = new MyLogisticsDetailModel(jsonObject);
			// obtainMessage takes a pooled Message already targeted at mHandler, so only obj and
			// what need setting.
			Message msg = mHandler.obtainMessage();
			msg.obj = model;
			msg.what = LogisticsConstants.GET_DETAIL_SUCCESS;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
		mHandler.sendEmptyMessage(LogisticsConstants.GET_DETAIL_ERROR);
	}

}
