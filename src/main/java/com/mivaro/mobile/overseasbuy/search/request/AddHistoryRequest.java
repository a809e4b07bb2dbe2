/*
 * Adds one keyword to a customer's search history by encoding the whole call in the URL path under
 * the shared history base URL. Call setParam before the request builds its action, because
 * getAction reads both stored fields at that moment. The post list stays empty, and the no-network
 * flag is the only prompt flag left on.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 添加历史纪录
 */
public class AddHistoryRequest extends JSONRequest {

	private String mHistoryWord;
	private String mCustomNo;

	public AddHistoryRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowWithoutNetwork(true);
		enableShowParserError(false);
		enableShowNetworkError(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		StringBuffer sbf = new StringBuffer();
		// The path is base + "add/" + customer + "-" + word + "-4-.json". With customer "123" and
		// word "tv" this gives "...add/123-tv-4-.json". A null or empty part is skipped, but its
		// dash stays, so a missing customer gives "add/-tv-4-.json".
		sbf.append(SuningEBuyConfig.getInstance().mSearchHistoryUrl)
				.append("add/");
		if (!TextUtils.isEmpty(mCustomNo)) {
			sbf.append(mCustomNo);
		}
		sbf.append("-");
		if (!TextUtils.isEmpty(mHistoryWord)) {
			sbf.append(mHistoryWord);
		}
		sbf.append("-4-.json");
		return sbf.toString();
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

	/**
	 * Only stores the values. Neither value is encoded, so the word goes into the path exactly as
	 * given.
	 */
	public void setParam(String historyWord, String customNo) {
		mHistoryWord = historyWord;
		mCustomNo = customNo;
	}
}
