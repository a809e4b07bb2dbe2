/*
 * Requests logistics details for a shop order by order id and delivery code, and turns the parsed
 * reply into Handler messages: a login prompt, a detail model, or an error code.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.logistics.config.LogisticsConstants;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.mobile.overseasbuy.order.logistics.request.CshopOrdersLogisticsRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.util.List;

import org.json.JSONObject;

public class MyCShopLogisticsProcessor extends JSONObjectParser {

	private Handler mHandler;
	
	private String mOrderId;
	
	private String mSupplierCode;
	private List<MyDeliveryInfoModel> list;
	
	public MyCShopLogisticsProcessor(Handler handler){
		mHandler = handler;
	}
	
	/**
	 * The two arguments are kept in fields before the GET; the reply arrives through the callbacks
	 * below on this same object.
	 */
	public void sendRequest(String orderId, String deliveryCode){
		mOrderId = orderId;
		mSupplierCode = deliveryCode;
		CshopOrdersLogisticsRequest request = new CshopOrdersLogisticsRequest(this);
		request.setParams(mOrderId, mSupplierCode);
		request.httpGet();
		
	}
	
	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		String errorCode = jsonObject.optString("errorCode", "");
		// Only error code 5015 is treated as needing login; any other code, or none (optString
		// then returns the empty default), is handed on as a successful detail model.
		if("5015".equals(errorCode)){
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
		}else{
			MyLogisticsDetailModel model = new MyLogisticsDetailModel(jsonObject);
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
