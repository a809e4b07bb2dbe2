/*
 * Requests a city's top activities and posts them to the caller's Handler. When the response code
 * is "1", message 17 carries the list StoreJsonPaserFactory parses from "data"; otherwise,
 * including on network failure, message 18 is sent.
 */
package com.mivaro.mobile.overseasbuy.store.home.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.store.base.logic.StoreJsonPaserFactory;
import com.mivaro.mobile.overseasbuy.store.home.request.GetTopActiveListRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 门店活动列表业务封装
 */
public class GetTopActiveListProcessor extends SuningEBuyProcessor {
	private Handler mHandler;

	public GetTopActiveListProcessor(Handler handler) {
		this.mHandler = handler;
	}

	public void sendRequest(String cityId) {
		GetTopActiveListRequest getTopActiveListRequest = new GetTopActiveListRequest(this);
		getTopActiveListRequest.setParams(cityId);
		getTopActiveListRequest.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		if (jsonParcel.get("code") != null
				&& jsonParcel.get("code").getString().equals("1")) {
			// The list travels in msg.obj, so the receiving handler must cast it back to the type
			// parseActiveList returns.
			Message msg = mHandler.obtainMessage();
			msg.obj = StoreJsonPaserFactory.parseActiveList("data", jsonParcel);
			msg.what = 17;
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(18);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(18);
	}

}
