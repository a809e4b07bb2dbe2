/*
 * Reads a customer's saved search history. The customer number is placed straight after the shared
 * history base URL, with no add, del or clean segment. setParam must run first, and no post
 * parameters are sent.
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
 * 查询历史
 */
public class QueryHistoryRequest extends JSONRequest {

	private String mCustomNo;

	public QueryHistoryRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowWithoutNetwork(false);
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
		// Customer "123" gives base + "123--4-.json". The double dash leaves empty the word slot
		// that the add and delete requests fill, and a missing customer leaves only "--4-.json".
		sbf.append(SuningEBuyConfig.getInstance().mSearchHistoryUrl);
		if (!TextUtils.isEmpty(mCustomNo)) {
			sbf.append(mCustomNo);
		}
		sbf.append("--4-.json");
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
