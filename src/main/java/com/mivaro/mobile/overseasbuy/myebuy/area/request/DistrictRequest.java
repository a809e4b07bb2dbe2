/*
 * Requests the districts of a city. The full URL comes from getURL and is returned as the prefix,
 * while the action is empty and no parameters are sent. setParams must supply the city code before
 * the URL is read.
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
 *获取区域列表;
 */
public class DistrictRequest extends JSONRequest implements IStrutsAction {
	private String mCityCodeB2C;
	
	public DistrictRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	public void setParams(String cityCodeB2C) {
		mCityCodeB2C = cityCodeB2C;
	}

	@Override
	public String getPrefix() {
		return getURL();
	}

	/**
	 * This is public, so callers can read the same URL that getPrefix returns. For example, code
	 * "A1" gives the base followed by "getAllDistrictDataByCode_A1.html".
	 */
	public String getURL() {
		StringBuffer url = new StringBuffer();
		url.append(SuningEBuyConfig.getInstance().districtByCityCode);
		url.append("getAllDistrictDataByCode_");
		url.append(mCityCodeB2C);
		url.append(".html");
		return url.toString();
	}

	@Override
	public String getAction() {
		return "";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}
}
