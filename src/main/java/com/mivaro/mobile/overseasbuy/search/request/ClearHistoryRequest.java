/*
 * Asks the server to clear a customer's whole search history. The customer number goes into a URL
 * path built on the shared history base URL. setParam must supply the number before getAction
 * runs, and the post parameter list is always empty.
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
 * 清除历史纪录
 */
public class ClearHistoryRequest extends JSONRequest {

	private String mCustomNo;

	public ClearHistoryRequest(IHttpListener httpListener) {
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
		// Customer "123" yields base + "clean/123-.json". With no customer number the path becomes
		// "clean/-.json", because only the number is skipped, not the suffix.
		sbf.append(SuningEBuyConfig.getInstance().mSearchHistoryUrl)
				.append("clean/");
		if (!TextUtils.isEmpty(mCustomNo)) {
			sbf.append(mCustomNo);
		}
		sbf.append("-.json");
		return sbf.toString();
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

	public void setParam(String customNo) {
		mCustomNo = customNo;
	}
}
