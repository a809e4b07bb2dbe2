/*
 * Requests the province list that ProvinceProcessor falls back to when its table is empty. It
 * combines the configured httpPrefix with the "SNiPhoneProvinceView" action and sends a single
 * fixed storeId parameter. Unlike the city and district requests, its constructor does not call
 * enableShowAll.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.utils.SuningNameValuePair;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 *获取省;
 */
public class ProvinceRequest extends JSONRequest implements IStrutsAction {

	public ProvinceRequest(IHttpListener listener) {
		super(listener);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().httpPrefix;
	}

	@Override
	public String getAction() {
		return "SNiPhoneProvinceView";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// This fixed storeId value also appears inside the static file names built by CityRequest
		// and StreetRequest.
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		return nvps;
	}
}
