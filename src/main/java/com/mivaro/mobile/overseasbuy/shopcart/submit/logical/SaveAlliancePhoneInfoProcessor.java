/*
 * Submits a card-linked phone number and reports whether the server accepted it. excuteRequest
 * posts the number through a request that uses this processor as parser, and the success override
 * turns the reply into one Handler message. Acceptance needs cartHeadInfo.isSuccess to read "Y"
 * and data to contain shopAmountInfo. In that case the amounts plus the header's discount are
 * sent; otherwise the header's error code and message travel with the fail code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SaveAlliancePhoneInfoRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 提交联名卡手机信息
 */
public class SaveAlliancePhoneInfoProcessor extends JSONObjectParser {

	private Handler mHandler;

	public SaveAlliancePhoneInfoProcessor(Handler hanlder) {
		super();
		this.mHandler = hanlder;
	}

	public void excuteRequest(String alliancePhone) {
		SaveAlliancePhoneInfoRequest request = new SaveAlliancePhoneInfoRequest(this);
		request.setParams(alliancePhone);
		request.httpPost();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		// Stays null when data or cartHeadInfo is absent or not an object, so the fail message may
		// carry null instead of a pair.
		NameValuePair errorInfo = null;
		if (jsonObject.has("data")) {
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null) {
				if (jsonData.has("cartHeadInfo")) {
					JSONObject headerJson = jsonData.optJSONObject("cartHeadInfo");
					if (headerJson != null) {
						String isSuccess = headerJson.has("isSuccess") ? headerJson.optString("isSuccess") : "";
						String discountAmount = headerJson.has("discountAmount") ? headerJson.optString("discountAmount") : "";
						// A header saying "Y" without shopAmountInfo still falls to the error
						// branch. That branch builds a pair from whatever errorCode and
						// errorMessage exist, using empty strings for missing keys.
						if ("Y".equals(isSuccess) && jsonData.has("shopAmountInfo")) {
							Cart2BasicInfo basicInfo = new Cart2BasicInfo(jsonData.optJSONObject("shopAmountInfo"));
							// The discount is read from the header, not from shopAmountInfo, so it
							// is copied onto the object built from the amount data.
							basicInfo.setDiscountAmount(discountAmount);
							Message msg = mHandler.obtainMessage();
							msg.what = Cart2Constants.MSG_ALLIANCE_PHONE_SAVE_SUCCESS;
							msg.obj = basicInfo;
							mHandler.sendMessage(msg);
							return;
						} else {
							String errorCode = headerJson.has("errorCode") ? headerJson.optString("errorCode") : "";
							String errorMessage = headerJson.has("errorMessage") ? headerJson.optString("errorMessage") : "";
							errorInfo = new BasicNameValuePair(errorCode, errorMessage);
						}
					}
				}
			}
		}
		Message msg = mHandler.obtainMessage();
		msg.what = Cart2Constants.MSG_ALLIANCE_PHONE_SAVE_FAIL;
		msg.obj = errorInfo;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
		mHandler.sendEmptyMessage(Cart2Constants.MSG_ALLIANCE_PHONE_SAVE_FAIL);
	}
}
