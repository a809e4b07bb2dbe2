/*
 * Fetches suggestion words for a typed keyword by appending the keyword to the configured
 * relativeSearch URL. Call setParams before the action is built. No post body is sent, and
 * enableShowAll(false) is applied in the constructor.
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
 * 获取联想词
 */
public class AssociateWordRequest extends JSONRequest {

	private String mKeyword;

	public AssociateWordRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		StringBuffer sbf = new StringBuffer();
		// With keyword "tv" the action is relativeSearch + "tv-electric.json". With a null or
		// empty keyword it is relativeSearch + "-electric.json". The keyword is appended without
		// URL encoding.
		sbf.append(SuningEBuyConfig.getInstance().relativeSearch);
		if (!TextUtils.isEmpty(mKeyword)) {
			sbf.append(mKeyword);
		}
		sbf.append("-electric.json");
		return sbf.toString();
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

	public void setParams(String keyword) {
		mKeyword = keyword;
	}
}
