/*
 * Fetches the stores taking part in one activity and reports the outcome to the Handler given at
 * construction. sendRequest builds a GetActiveStoreListRequest with this processor as its listener
 * and issues an HTTP GET. The network layer then calls back onDataSuccess or onDataFail. These
 * post message 1 carrying the parsed store list, or empty message 2 for every other outcome.
 */
package com.mivaro.mobile.overseasbuy.store.active.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.store.active.request.GetActiveStoreListRequest;
import com.mivaro.mobile.overseasbuy.store.base.logic.StoreJsonPaserFactory;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 获取活动门店信息
 */
public class GetActiveStoreListProcessor extends SuningEBuyProcessor {
	/**
	 * Receives every result message; it is never replaced after construction.
	 */
	private Handler mHandler;

	public GetActiveStoreListProcessor(Handler handler) {
		super();
		this.mHandler = handler;
	}

	public void sendRequest(String activeId, String cityId, double latitude,
			double longitude) {
		GetActiveStoreListRequest getActiveStoreListRequest = new GetActiveStoreListRequest(
				this);
		getActiveStoreListRequest.setParams(activeId, cityId, latitude,
				longitude);
		getActiveStoreListRequest.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {
		// Only a present code field equal to "1" counts as success; a missing code or any other
		// value goes down the same path as a network failure.
		if (jsonParcel.get("code") != null
				&& jsonParcel.get("code").getString().equals("1")) {
			Message msg = mHandler.obtainMessage();
			// The store list is parsed from the "data" entry of the response and travels to the UI
			// thread in msg.obj.
			msg.obj = StoreJsonPaserFactory.parseStoreList(
					"data", jsonParcel);
			msg.what = 1;
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		mHandler.sendEmptyMessage(2);
	}

}
