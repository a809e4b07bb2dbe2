/*
 * Requests the full city list. The whole URL is the configured allCitiesCodes value, since the
 * action is empty, and no parameters are sent because getPostParams returns an empty list.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 * 取得AllCities数据请求;
 */
public class AllCitiesRequest extends JSONRequest implements IStrutsAction {
	public AllCitiesRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().allCitiesCodes;
	}

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		// This returns an empty list rather than null.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}
}
