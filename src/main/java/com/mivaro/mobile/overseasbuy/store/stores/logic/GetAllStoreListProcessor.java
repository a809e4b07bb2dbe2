/*
 * Sends the nearby-store list request for a city and position, and turns the answer into a message
 * for the caller's Handler. A message with what 5 carries the parsed store list in obj. A message
 * with what 6 signals failure, whether the server returned a code other than "1" or the request
 * itself failed.
 */
package com.mivaro.mobile.overseasbuy.store.stores.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.store.base.logic.StoreJsonPaserFactory;
import com.mivaro.mobile.overseasbuy.store.stores.request.GetAllStoreListRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 附近门店逻辑处理类
 * 
 */
public class GetAllStoreListProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public GetAllStoreListProcessor(Handler handler) {
		mHandler = handler;
	}

	public void sendRequest(String cityId, double latitude, double longitude) {
		GetAllStoreListRequest getAllStoreListRequest = new GetAllStoreListRequest(
				this);
		getAllStoreListRequest.setParams(cityId, latitude, longitude);
		getAllStoreListRequest.httpGet();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		// A missing "code" entry falls to the failure branch instead of throwing, so only an
		// explicit "1" counts as success.
		if (null != jsonParcel.get("code")
				&& jsonParcel.get("code").getString().equals("1")) {
			Message msg = mHandler.obtainMessage();
			// The list is parsed from the "data" entry of the same response; the receiver casts
			// obj back to the store list.
			msg.obj = StoreJsonPaserFactory.parseStoreList(
					"data", jsonParcel);
			msg.what = 5;
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(6);
		}

	}

	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(6);
	}
}
