/*
 * Posts a keyword to the configured hot brand URL, with channel fixed to "1". setParam stores the
 * keyword, and getPostParams reads it when the body is built. The no-network flag is on, while
 * parser and network error prompts are off.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取推荐品牌列表
 */
public class HotBrandRequest extends JSONRequest {

	private String mKeyword;

	public HotBrandRequest(IHttpListener httpListener) {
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
		return SuningEBuyConfig.getInstance().hotBrandUrl;
	}
	
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("channel", "1"));
		// The keyword is sent exactly as stored, with no encoding. If setParam was never called,
		// the value passed is null.
		nvps.add(new SuningNameValuePair("keyword", mKeyword));
		return nvps;
	} 

	public void setParam(String keyword) {
		mKeyword = keyword;
	}
}
