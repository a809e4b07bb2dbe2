/*
 * Sends a part number, vendor code and city code to the check request and reports the outcome to a
 * Handler as an empty success or fail message. setParams starts the GET, and only an isSuccess of
 * "1" counts as success.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.CheckIsZitiRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class CheckIsZitiProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public CheckIsZitiProcessor(Handler mHandler) {
		super();
		this.mHandler = mHandler;
	}

	public void setParams(String partNumber, String vendorCode, String cityCode) {

		CheckIsZitiRequest request = new CheckIsZitiRequest(this);
		request.setParams(partNumber, vendorCode, cityCode);
		request.httpGet();

	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// The "0" default means a reply lacking isSuccess is reported as failure.
		String isSuccess = "0";
		if (jsonParcel.containsKey("isSuccess")) {
			isSuccess = jsonParcel.get("isSuccess").getString();
		}
		if ("1".equals(isSuccess)) {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CHECK_ZITI_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CHECK_ZITI_FAIL);
		}

	}

	/**
	 * Transport errors give the same fail message as a negative answer, so the handler cannot tell
	 * them apart.
	 */
	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CHECK_ZITI_FAIL);
	}

}
