/*
 * Submits a review of a courier and reports the outcome to a Handler. sendRequest builds a
 * CourierPublishModel from positional strings, the client IP and the label list given at
 * construction, then posts it with this object as parser. The server reply comes back through
 * onJSONParserSuccess or onJSONParserFail, each of which sends exactly one Message to the handler.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.logical;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierLabelModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierPublishModel;
import com.mivaro.mobile.overseasbuy.order.logistics.request.CourierPublishRequest;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.IpAdressUtil;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.util.List;

import org.json.JSONObject;

/**
 * 快递员点评请求处理器
 */
public class CourierCommentProcessor extends JSONObjectParser{
	
	private Handler mHandler;
	
	private Context mContext;
	
	private List<CourierLabelModel> mCourierLabelList;
	
	public CourierCommentProcessor(Handler handler,Context context,List<CourierLabelModel> courierLabelList){
		this.mHandler =handler;
		this.mContext =context;
		this.mCourierLabelList =courierLabelList;
	}
	
	@Override
	@Deprecated
	public void sendRequest(String... params) {
		// Needs at least nine values in this order: customer number, order item id, order id,
		// content, courier id, account id, nick name, head photo URL, customer level; fewer throws
		// ArrayIndexOutOfBoundsException.
		String custNum =params[0];
		String orderItemId =params[1];
		String orderId =params[2];
		String content =params[3];
		String courierId =params[4];
		String accountId =params[5];
		String nickName =params[6];
		String headPhotoUrl =params[7];
		String custLevel =params[8];
		
		IpAdressUtil ipAdress =new IpAdressUtil(mContext);
		String ip =ipAdress.getIpAdress();
		
		CourierPublishModel courierPublishModel =new CourierPublishModel(custNum, orderItemId, orderId, content, courierId,
				ip, mCourierLabelList, accountId, nickName, headPhotoUrl, custLevel);
		CourierPublishRequest courierPublishRequest =new CourierPublishRequest(courierPublishModel, this);
		courierPublishRequest.httpPost();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject,
			Object... bindObj) {
		String errorCode =jsonObject.optString("errorCode");
		// Error code 1000 is reported as the service-busy message, with errorMsg as obj.
		if(errorCode !=null && "1000".equals(errorCode)){
			Message message =new Message();
			message.what =SuningEbuyHandleMessage.COURIER_EVALUATION_SERVICE_BUZY;
			message.obj =jsonObject.optString("errorMsg");
			mHandler.sendMessage(message);
		}else{
			JSONObject data =jsonObject.optJSONObject("data");
			String returnCode =data.optString("returnCode");// 1:点评成功，其他:点评失败
			// returnMsg is taken from the top-level object, not from data, and becomes obj for
			// both success and failure.
			String returnMsg =jsonObject.optString("returnMsg");
			if("1".equals(returnCode)){
				Message message =new Message();
				message.what =SuningEbuyHandleMessage.COURIER_EVALUATION_SUCCESS;
				message.obj =returnMsg;
				mHandler.sendMessage(message);
			}else{
				Message message =new Message();
				message.what =SuningEbuyHandleMessage.COURIER_EVALUATION_FAIL;
				message.obj =returnMsg;
				mHandler.sendMessage(message);
			}
		}
		
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why,
			Object... bindObj) {
		// Parse failure sends the same fail code as a rejected review but with a null obj, so the
		// handler must cope with no message text.
		Message message =new Message();
		message.what =SuningEbuyHandleMessage.COURIER_EVALUATION_FAIL;
		mHandler.sendMessage(message);
	}
	
}
