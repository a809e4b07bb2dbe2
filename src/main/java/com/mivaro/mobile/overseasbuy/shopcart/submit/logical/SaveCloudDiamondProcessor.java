/*
 * Submits how many cloud diamonds to spend and reports the recalculated amounts to a Handler.
 * request() posts the amount with this processor as parser. Success is posted only when
 * data.cartHeadInfo.isSuccess equals "Y" and data.amountInfo is an object.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SaveCloudDiamondRequest;

import org.json.JSONObject;

/**
 * 提交苏宁云钻
 */
public class SaveCloudDiamondProcessor extends JSONObjectParser {

	private Handler mHandler;

	public SaveCloudDiamondProcessor(Handler hanlder) {
		super();
		this.mHandler = hanlder;
	}

	public void request(String usedAmount) {
		SaveCloudDiamondRequest request = new SaveCloudDiamondRequest(this);
		request.setParams(usedAmount);
		request.httpPost();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		JSONObject jsonData = jsonObject.optJSONObject("data");
		JSONObject cartHeadInfo = null;
		if (jsonData != null)
			cartHeadInfo = jsonData.optJSONObject("cartHeadInfo");
		// opt returns the raw value, so only the string "Y" passes; a boolean or any other text
		// fails.
		if (cartHeadInfo != null && "Y".equals(cartHeadInfo.opt("isSuccess"))) {
			JSONObject amountInfo = jsonData.optJSONObject("amountInfo");
			// A successful header without amountInfo still counts as failure, and failure messages
			// never carry an obj.
			if (amountInfo != null) {
				Cart2BasicInfo basicInfo = new Cart2BasicInfo(amountInfo);
				Message msg = mHandler.obtainMessage();
				msg.what = Cart2Constants.MSG_SAVE_CLOUD_DIAMOND_SUCCESS;
				msg.obj = basicInfo;
				mHandler.sendMessage(msg);
				return;
			}
		}
		mHandler.sendEmptyMessage(Cart2Constants.MSG_SAVE_CLOUD_DIAMOND_FAIL);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
		mHandler.sendEmptyMessage(Cart2Constants.MSG_SAVE_CLOUD_DIAMOND_FAIL);
	}
}
