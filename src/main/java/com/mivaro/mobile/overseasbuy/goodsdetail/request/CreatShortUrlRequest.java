/*
 * Posts one long URL, set through setParams, as the single "url" form field to getShortUrl.do
 * under the configured base address.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CreatShortUrlRequest extends JSONRequest implements IStrutsAction {
	
	private String longUrl;
	
	public CreatShortUrlRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
	}

	/**
	 * Stores the URL unchanged, with no check for null or empty, so whatever is set here is posted
	 * as-is.
	 */
	public void setParams(String url) {
		this.longUrl = url;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("url", this.longUrl));
		return nvps;
	}
	
	@Override
	public String getAction() {
		return "getShortUrl.do";
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mUrl;
	}

}
