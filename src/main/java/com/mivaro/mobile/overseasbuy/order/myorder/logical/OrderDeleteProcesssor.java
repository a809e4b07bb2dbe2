/*
 * Deletes one order by POST, with the id and status fixed at construction, and reports the outcome
 * on the Handler. onDataSuccess posts MSG_DELETE_ORDER_SUCCESS carrying the order id when
 * isSuccess is "1". Otherwise it posts MSG_DELETE_ORDER_FAILURE with an empty string, or
 * SEND_LOGON for error code "5015".
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.request.OrderDeleteRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 删除订单处理prosessor
 */
public class OrderDeleteProcesssor extends SuningEBuyProcessor {
	private Handler mHandler;

	private String mOrderId;

	private String mStatus;

	/**
	 * Constructs a new instance.
	 */
	public OrderDeleteProcesssor(Handler handler, String orderId, String status) {
		mHandler = handler;
		mOrderId = orderId;
		mStatus=status;
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... params) {
		// isSuccess, and errorCode on failure, are read from the map without a containsKey check.
		final String isSuccess = jsonParcel.get("isSuccess").getString();
		Message msg = new Message();
		if ("1".equals(isSuccess)) {
			msg.what = SuningEbuyHandleMessage.MSG_DELETE_ORDER_SUCCESS;
			// The order id lets the receiver tell which order was removed.
			msg.obj = mOrderId;
			mHandler.sendMessage(msg);
		} else {
			msg.what = SuningEbuyHandleMessage.MSG_DELETE_ORDER_FAILURE;
			String errorCode = jsonParcel.get("errorCode").getString();
			if (!TextUtils.isEmpty(errorCode)) {
				// For "5015" only the what changes and obj stays null; every other code, known or
				// not, and an empty code give obj "".
				if ("5015".equals(errorCode)) {
					msg.what = SuningEbuyHandleMessage.SEND_LOGON;
				} else if ("DO001".equals(errorCode)) {
					msg.obj = "";
				} else if ("DO002".equals(errorCode)) {
					msg.obj = "";
				} else if ("DO003".equals(errorCode)) {
					msg.obj = "";
				} else{
					msg.obj = "";
				}
			}else{
				msg.obj = "";
			}
			mHandler.sendMessage(msg);
		}

	}

	@Override
	public void onDataFail(int errorCode, String why) {
	}

	/**
	 * Send the delete order request
	 */
	public void sendRequest() {
		// The id and status from the constructor are sent in that order.
		OrderDeleteRequest orderDeleteRequest = new OrderDeleteRequest(this);
		orderDeleteRequest.setParams(mOrderId,mStatus);
		orderDeleteRequest.httpPost();
	}
}
