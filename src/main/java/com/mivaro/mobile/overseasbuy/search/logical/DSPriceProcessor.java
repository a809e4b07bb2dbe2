/*
 * Fetches one product's price from the five strings given to requestPrice and reports it to the
 * handler in one of three messages. A parsed response is sorted by its own status field and its rs
 * array, so a transport success can still end as a price failure. A transport failure always
 * becomes DS_GET_PRICE_FAILER.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.model.DSPriceModel;
import com.mivaro.mobile.overseasbuy.search.request.DSPriceRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求搜索页各模块商品价格的请求类
 */

public class DSPriceProcessor extends JSONObjectParser {
	private Handler mHandler;

	public DSPriceProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 请求价格
	 */
	public void requestPrice(String partNumber, String productId, String supNo, String storeCode, String categorys) {
		DSPriceRequest request = new DSPriceRequest(this);
		request.setParams(partNumber, productId, supNo, storeCode, categorys);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
		/*
		 * 1.取出json对象的status 2.如果是200继续取rs 2.1如果rs对应的内容确实是一个json数组，代表成功
		 * 2.2如果是200，但确实是一个空的json数组，需告知价格是实失败（虽然是200） 3.其他状态，都是请求失败
		 */
		int pricestatus = json.optInt("status");
		if (pricestatus == 200) {
			JSONArray rs = json.optJSONArray("rs");
			if (rs != null && rs.length() > 0) {
				// Only the first element of rs is used: an rs with three entries still yields one
				// DSPriceModel, built from index 0.
				JSONObject jsonObject = rs.optJSONObject(0);
				DSPriceModel module = new DSPriceModel(jsonObject);
				Message message = Message.obtain();
				message.what = SearchConstants.DS_GET_PRICE_SUCCESS;
				message.obj = module;
				mHandler.sendMessage(message);
			} else {
				// 此处代表是一个空数组的情况
				Message message = Message.obtain();
				message.what = SearchConstants.DS_GET_PRICE_NO_RESULT;
				mHandler.sendMessage(message);
			}
		} else {
			// optInt returns 0 when status is missing or is not a number, so such a response also
			// ends here as a failure.
			Message message = Message.obtain();
			message.what = SearchConstants.DS_GET_PRICE_FAILER;
			mHandler.sendMessage(message);
		}
	}

	@Override
	protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
		Message message = Message.obtain();
		message.what = SearchConstants.DS_GET_PRICE_FAILER;
		mHandler.sendMessage(message);
	}
}
