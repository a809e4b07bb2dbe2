/*
 * Requests the price for one part number and posts the promotionPrice string of the first price
 * entry as SEARCH_PIRCE_SUCCESS. An empty or missing price array posts nothing, and so does any
 * transport failure.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.request.SearchPriceRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求搜索页各模块商品价格的请求类
 */

public class SearchPriceProcessor extends JSONObjectParser {
	private Handler mHandler;

	public SearchPriceProcessor(Handler handler) {
		mHandler = handler;
	}

	/**
	 * 请求价格
	 */
	public void requestPrice(String partnumber) {
		SearchPriceRequest request = new SearchPriceRequest(this);
		request.setParams(partnumber);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
		JSONArray rs = json.optJSONArray("price");
		if (rs != null && rs.length() > 0) {

			JSONObject jsonObject = rs.optJSONObject(0);
			// optString returns an empty string when promotionPrice is missing, so the handler can
			// receive an empty price rather than null.
			String promotionPrice = jsonObject.optString("promotionPrice");
			Message message = Message.obtain();
			message.what = SearchConstants.SEARCH_PIRCE_SUCCESS;
			message.obj = promotionPrice;
			mHandler.sendMessage(message);

		}

	}

	@Override
	protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
	}
}
