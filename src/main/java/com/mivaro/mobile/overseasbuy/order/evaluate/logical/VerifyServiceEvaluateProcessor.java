/*
 * Checks by HTTP GET whether the overall service rating for an order and shop can be posted, and
 * passes the server's flag to the Handler. On returnCode "1" it reads serviceReviewFlag from the
 * nested reviewStatus object and sends it boxed as an Integer in obj. Every other reply and every
 * transport failure sends an empty fail message, so the receiver cannot tell those causes apart.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.VerifyServiceEvaluateRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class VerifyServiceEvaluateProcessor extends SuningEBuyProcessor{
	
	public static final int ERRORCODE = 404;
	
	private Handler mHandler;

	public VerifyServiceEvaluateProcessor(Handler handler)
	{
		mHandler = handler;
	}
	
	/**
	 * 向Verify Evaluate发送请求
	 * @param omsorderId 订单编号
	 * @param orderOnlineFlag 线上订单标识
	 * @param shopId 店铺id
	 */
	public void sendRequest(String omsorderId,String orderOnlineFlag, String shopId)
	{
		VerifyServiceEvaluateRequest request = new VerifyServiceEvaluateRequest(this);
		// The arguments are passed in the same order as they are received: order number, online
		// flag, shop id.
		request.setParams(omsorderId, orderOnlineFlag,shopId);
		request.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		if(jsonParcel.get("returnCode").getString().equals("1")){
			Map<String, DefaultJSONParser.JSONDataHolder> reviewStatus = jsonParcel.get("reviewStatus").getJsonObjectMap();
			// getInt yields a primitive, so obj holds a boxed Integer that the receiver must cast.
			int serviceReviewFlag = reviewStatus.get("serviceReviewFlag").getInt();
			Message message = new Message();
			message.obj = serviceReviewFlag;
			message.what = SuningEbuyHandleMessage.VERIFY_SERVICE_EVA_SUCCESS;
			mHandler.sendMessage(message);
		}else{
			// No reason is given; the fail code alone reaches the receiver.
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.VERIFY_SERVICE_EVA_FAIL);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.VERIFY_SERVICE_EVA_FAIL);
	}
	
}
