/*
 * Requests the nearest store for a city and coordinates and reports the outcome to the caller's
 * Handler. Message 9 carries the store parsed by StoreJsonPaserFactory, and message 10 signals
 * failure with no payload.
 */
package com.mivaro.mobile.overseasbuy.store.home.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.store.base.logic.StoreJsonPaserFactory;
import com.mivaro.mobile.overseasbuy.store.home.request.GetNearStoreRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class GetNearStoreProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public GetNearStoreProcessor(Handler handler) {
		this.mHandler = handler;
	}

	public void sendRequest(String cityId, double latitude, double longitude) {
		GetNearStoreRequest getNearStoreRequest = new GetNearStoreRequest(this);
		getNearStoreRequest.setParams(cityId, latitude, longitude);
		getNearStoreRequest.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// Only a "code" of "1" with a non-null "data" object counts as success; every other
		// response, like a network failure, sends 10.
		if (jsonParcel.get("code") != null
				&& jsonParcel.get("code").getString().equals("1")) {
			Map<String, DefaultJSONParser.JSONDataHolder> dataJsonParcel = jsonParcel
					.get("data").getJsonObjectMap();
			if (dataJsonParcel != null) {
				Message msg = mHandler.obtainMessage();
				msg.obj = StoreJsonPaserFactory.parseStore(dataJsonParcel);
				msg.what = 9;
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(10);
			}
		} else {
			mHandler.sendEmptyMessage(10);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(10);
	}
}
