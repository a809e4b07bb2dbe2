/*
 * Cancels a cash-on-delivery order item with a return requirement and reason, and posts the
 * outcome to the handler. It also holds a table that maps each return reason's display text to the
 * code sent to the server. Success is recognized by the msg field rather than by an isSuccess
 * flag.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.request.CodCancelRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Cash-on-delivery order cancel processor
 *
 */
public class CodCancelProcessor extends SuningEBuyProcessor {
	private final Handler mHandler;

	public CodCancelProcessor(Handler h) {
		mHandler = h;
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> data, Object... bindData) {
		// Success requires msg to be exactly the text isSuccess. Otherwise errorCode 5015 triggers
		// login, and every other reply is a cancel failure; a network failure is reported as a
		// timeout instead.
		String msg = data.get("msg").getString();
		if ("isSuccess".equals(msg)) {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_SUCCESS);
		} else if (data.containsKey("errorCode") && data.get("errorCode").getString().equals("5015")) {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
		} else {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_FAIL);
		}
	}

	@Override
	public void onDataFail(int error, String msg) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SHOPCAER_ORDER_NET_TIME_OUT);
	}

	@Override
	public void sendRequest(String... params) {
		// Four params are required in this order; fewer throw ArrayIndexOutOfBoundsException
		// before any request is built.
		String order = params[0]; // Order number
		String ordritm = params[1]; // Order items ID
		String thxqh = params[2]; // Withdrawal of requirements
		String thyy = params[3]; // Returns reason

		CodCancelRequest codCancelRequest = new CodCancelRequest(this);
		codCancelRequest.setParams(order, ordritm, thxqh, thyy);
		codCancelRequest.httpPost();
	}

	/**
	 * Maps the return reason text to its code
	 */
	public static Map<String, String> thyyMap = new HashMap<String, String>();

	static {
		// Filled once when the class is initialized, so the keys are the reason texts as resolved
		// at that moment. If two resources resolved to the same text, the later put would replace
		// the earlier code.
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_goods_price_change), "01330102");// Goods price changes
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_goods_num_nomore), "01330103");// No stock
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_no_join_act), "01330203");// Discount information is incorrect
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_wrong_buy), "01330205");// Wrong purchase
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_buy_repeat), "01330207");// Duplicate purchase
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_delivery_wrong_goods), "01330303");// Distribution of the error commodity
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_bad_attitude_on_delivery), "01330304");// Distribution of poor attitude
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_bad_package_on_goods), "01330305");// Commodity packaging damage
		thyyMap.put(StringUtil.getString(R.string.act_myebuy_order_slowly_on_delivery), "01330307");// Distribution is not timely
	}
}
