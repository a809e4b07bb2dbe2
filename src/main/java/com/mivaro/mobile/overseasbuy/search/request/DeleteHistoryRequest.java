/*
 * Removes one keyword from a customer's search history. Both the customer number and the word are
 * encoded in the URL path under the shared history base URL. setParam must run before getAction
 * reads the fields, and the post parameter list is always empty.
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
 * 删除历史纪录
 */
public class DeleteHistoryRequest extends JSONRequest {

	private String mHistoryWord;
	private String mCustomNo;

	public DeleteHistoryRequest(IHttpListener httpListener) {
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
		// The path is base + "del/" + customer + "-" + word + "-4-.json". Customer "123" and word
		// "tv" give "...del/123-tv-4-.json". An empty part is skipped while its dash is kept, so
		// the shape matches the add request.
		sbf.append(SuningEBuyConfig.getInstance().mSearchHistoryUrl)
				.append("del/");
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
	 * Only stores the values. The word is not URL-encoded before it goes into the path.
	 */
	public void setParam(String historyWord, String customNo) {
		mHistoryWord = historyWord;
		mCustomNo = customNo;
	}

}
