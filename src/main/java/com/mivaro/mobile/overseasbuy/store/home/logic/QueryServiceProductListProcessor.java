/*
 * Requests a city's service product groups and posts them to the caller's Handler. Message 11
 * carries the navigation group that StoreJsonPaserFactory builds from the "data" object, and
 * message 12 signals failure.
 */
package com.mivaro.mobile.overseasbuy.store.home.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.store.base.logic.StoreJsonPaserFactory;
import com.mivaro.mobile.overseasbuy.store.home.request.QueryServiceProductListRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class QueryServiceProductListProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public QueryServiceProductListProcessor(Handler handler) {
		this.mHandler = handler;
	}

	public void sendRequest(String cityId) {
		QueryServiceProductListRequest queryServiceProductListRequest = new QueryServiceProductListRequest(this);
		queryServiceProductListRequest.setParams(cityId);
		queryServiceProductListRequest.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		// Success depends only on a non-null "data" entry; unlike the other processors here, no
		// "code" field is checked.
		if (jsonParcel.containsKey("data") && jsonParcel.get("data") != null) {
			Message msg = mHandler.obtainMessage();
			msg.obj = StoreJsonPaserFactory.parseNavigateGroup(jsonParcel.get("data").getJsonObjectMap());
			msg.what = 11;
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(12);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(12);
	}
}
