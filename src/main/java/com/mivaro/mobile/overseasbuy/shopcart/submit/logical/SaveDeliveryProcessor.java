/*
 * Submits a Cart2DeliveryInfo and reports to a Handler whether it was saved. excuteRequest posts
 * it through a request that uses this processor as parser, and the success override sends a bare
 * success message when the header's isSuccess() holds. Other parsed replies send the fail code
 * with error entries from data.errorInfos, or null when that array is absent. Parser failures send
 * the fail code alone.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2DeliveryInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SaveDeliveryRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交配送信息
 */
public class SaveDeliveryProcessor extends JSONObjectParser {

	private Handler mHandler;

	public SaveDeliveryProcessor(Handler hanlder) {
		super();
		this.mHandler = hanlder;
	}

	public void excuteRequest(Cart2DeliveryInfo deliveryInfo) {
		SaveDeliveryRequest request = new SaveDeliveryRequest(this);
		request.setParams(deliveryInfo);
		request.httpPost();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
		// Left null when data, or its errorInfos array, is missing, which the handler sees as a
		// null obj.
		List<Cart2ErrorInfo> errorInfoList = null;
		if (jsonObject.has("data")) {
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null) {
				if (jsonData.has("cartHeadInfo")) {
					JSONObject jsonHeader = jsonData.optJSONObject("cartHeadInfo");
					if (jsonHeader != null) {
						Cart2BasicInfo info = new Cart2BasicInfo(jsonHeader);
						if (info.isSuccess()) {
							Message msg = mHandler.obtainMessage();
							msg.what = Cart2Constants.MSG_DELIVERY_SAVE_SUCCESS;
							mHandler.sendMessage(msg);
							return;
						}
					}
				}
				// Reached when the header is absent, is not an object or reports failure.
				if (jsonData.has("errorInfos")) {
					JSONArray errorJsonList = jsonData.optJSONArray("errorInfos");
					if (errorJsonList != null) {
						errorInfoList = new ArrayList<Cart2ErrorInfo>();
						int length = errorJsonList.length();
						JSONObject errorJson;
						// Elements that are not objects are dropped, so an empty or all-invalid
						// array gives an empty list.
						for (int i = 0; i < length; i++) {
							errorJson = errorJsonList.optJSONObject(i);
							if (errorJson != null) {
								errorInfoList.add(new Cart2ErrorInfo(errorJson));
							}
						}
					}
				}
			}
		}
		Message msg = mHandler.obtainMessage();
		msg.what = Cart2Constants.MSG_DELIVERY_SAVE__FAIL;
		msg.obj = errorInfoList;
		mHandler.sendMessage(msg);
	}

	@Override
	protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
		mHandler.sendEmptyMessage(Cart2Constants.MSG_DELIVERY_SAVE__FAIL);
	}
}
