/*
 * Adds a deposit-group item to the cart by POSTing the activity id, part number, deposit code,
 * city code and version, then posts one message to the Handler. Every reply, good or bad, uses
 * MSG_GOODS_DJT_BUY as what, and obj tells the cases apart.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.DepositeGroupAddCartRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class DepositeGroupAddCartProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public DepositeGroupAddCartProcessor(Handler handler) {
		mHandler = handler;
	}

	public void requestContent(String actId, String pn, String depositCode, String cityCode,
			String version) {
		DepositeGroupAddCartRequest mDepositeRequest = new DepositeGroupAddCartRequest(this);
		mDepositeRequest.setParams(actId, pn, depositCode, cityCode, version);
		mDepositeRequest.httpPost();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jSonData, Object... bindObj) {

		String errorCode = jSonData.containsKey("errorCode") ? jSonData.get("errorCode").getString() : "";
		String result = jSonData.containsKey("result") ? jSonData.get("result").getString() : "";

		// what is preset here. obj is "5015" when errorCode equals it, otherwise the result field,
		// or "" if result is absent. For example, errorCode "5015" with result "ok" gives obj
		// "5015".
		Message msg = mHandler.obtainMessage(SuningEbuyHandleMessage.MSG_GOODS_DJT_BUY);
		if ("5015".equals(errorCode)) {
			msg.obj = errorCode;
		} else {
			msg.obj = result;
		}
		mHandler.sendMessage(msg);
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// Failure sends the literal what 123, not a SuningEbuyHandleMessage constant, so the
		// receiver must match that number.
		mHandler.sendEmptyMessage(123);
	}

}
