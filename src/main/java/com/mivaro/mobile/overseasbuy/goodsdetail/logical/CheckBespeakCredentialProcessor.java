/*
 * Checks whether the user may book a product, sending action code, part number, shop code and
 * purchase type, and reports to a Handler. A reply with code "1" and a "data" object gives a
 * success message carrying data's resultCode. Any other reply gives a fail message whose obj is
 * "5015" when the server says login is needed and "" otherwise.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.CheckBespeakCredentialRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 预约资格校验
 */

public class CheckBespeakCredentialProcessor extends SuningEBuyProcessor {

	private Handler mHandler;// 消息回调handler

	public CheckBespeakCredentialProcessor(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	public void sendparams(String actionCode, String pNumber, String shopCode, String purchaseType) {

		CheckBespeakCredentialRequest request = new CheckBespeakCredentialRequest(this);
		request.setParams(actionCode, pNumber, shopCode, purchaseType);
		request.httpGet();

	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// "-1" makes a reply without code take the failure branch.
		String code = "-1";
		if (jsonParcel.containsKey("code")) {
			code = jsonParcel.get("code").getString();
		}
		if ("1".equals(code) && jsonParcel.containsKey("data")) {// 预约资格校验成功
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcels = jsonParcel.get("data").getJsonObjectMap();
			// Fallback used when data holds no resultCode; it is passed on unchanged.
			String subMsg = "100-00-02";
			if (jsonParcels.containsKey("resultCode")) {
				subMsg = jsonParcels.get("resultCode").getString();
			}
			Message msg = mHandler.obtainMessage();
			// Only an empty resultCode present in data reaches the else branch, and that fail
			// message has no obj, unlike the "" obj the outer failure branch sends.
			if (!TextUtils.isEmpty(subMsg)) {
				msg.obj = subMsg;
				msg.what = SuningEbuyHandleMessage.MSG_GOODS_RESERVATION_CHECK_SUCCESS;
				mHandler.sendMessage(msg);
			} else {
				// 数据异常
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_RESERVATION_CHECK_FAIL);
			}
		} else {// 预约资格校验失败
			String errorCode = "";
			if (jsonParcel.containsKey("errorCode")) {
				errorCode = jsonParcel.get("errorCode").getString();
			}
			// 错误code为5015时需要登录
			Message msg = mHandler.obtainMessage();
			// "5015" equals PointConstant.REPONSE_NEEDlOGON_ERROR, but the literal is compared
			// here, so changing the constant does not change this check.
			if ("5015".equals(errorCode)) {
				msg.obj = "5015";
			} else {
				msg.obj = "";
			}
			msg.what = SuningEbuyHandleMessage.MSG_GOODS_RESERVATION_CHECK_FAIL;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		// Transport failures send a fail message with null obj, which the handler cannot tell
		// apart from the empty-resultCode case.
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_RESERVATION_CHECK_FAIL);
	}

}
