/*
 * Sends a part number and city code to the near-sample check and posts an empty success or fail
 * message to a Handler. setParams itself sends the request, so calling it is what starts the
 * check.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.CheckIsNearSampleRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.processor.HttpListener;

import java.util.Map;

public class CheckIsNearSampleProcess extends SuningEBuyProcessor {

	private HttpListener mListener;
	private Handler mHandler;

	public CheckIsNearSampleProcess(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void setParams(String partNumber, String cityCode) {
		CheckIsNearSampleRequest request = new CheckIsNearSampleRequest(this);
		request.setParams(partNumber, cityCode);
		request.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// Defaults make a missing key count as failure.
		String isSuccess = "0";
		String data = "false";
		if (jsonParcel.containsKey("code")) {
			isSuccess = jsonParcel.get("code").getString();
		}
		if (jsonParcel.containsKey("data")) {
			data = jsonParcel.get("data").getString();
		}
		// Both fields are compared as text: code "1" with data "true" succeeds, while code "1"
		// with data "false", or data "TRUE", fails.
		if ("1".equals(isSuccess) && "true".equals(data)) {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CHECK_SAMPLE_SUCCESS);
		} else {
			mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CHECK_SAMPLE_FAIL);
		}
	}

	@Override
	public void onDataFail(int errorCode, String errorMsg) {
		mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CHECK_SAMPLE_FAIL);
	}

}
