/*
 * Sends a request to an ad click URL given whole by the caller. The empty prefix and the stored
 * URL together make the full address. The URL is returned unchanged as the action, and the post
 * parameter list is always empty.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 广告点击请求
 */
public class AdClickRequest extends JSONRequest {
	
	private String adUrl = "";

	public AdClickRequest(IHttpListener httpListener, String url) {
		super(httpListener);
		enableShowAll(false);
		adUrl = url;
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return adUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

}
