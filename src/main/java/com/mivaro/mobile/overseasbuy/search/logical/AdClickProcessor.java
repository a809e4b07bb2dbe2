/*
 * Reports an ad click with an HTTP GET to the ad URL given at construction. This parser is passed
 * to the request as its callback, and both response callbacks are empty, so the outcome is never
 * acted on.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.request.AdClickRequest;

import org.json.JSONObject;

/**
 * 广告点击
 */

public class AdClickProcessor extends JSONObjectParser {

	private String mAdUrl = "";

	public AdClickProcessor(String adUrl) {
		mAdUrl = adUrl;
	}

	/**
	 * 广告上报
	 */
	public void clickAd() {
		AdClickRequest request = new AdClickRequest(this, mAdUrl);
		request.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
	}

	@Override
	protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {

	}

}
