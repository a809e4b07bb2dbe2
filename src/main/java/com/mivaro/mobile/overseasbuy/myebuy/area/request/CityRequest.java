/*
 * Requests the cities of a province as a static file under the configured staticUrl. The file name
 * is built in getAction from the code stored by setParams, so setParams must be called first;
 * otherwise string concatenation inserts "null". For example, code "12" gives
 * "snmtcitys_10052_12_.html". No POST parameters are sent.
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
 *获取城市请求;
 */
public class CityRequest extends JSONRequest implements IStrutsAction {
	
	private String mProvinceCode;
	
	public CityRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	public void setParams(String provinceCode) {
		mProvinceCode = provinceCode;
	}

	@Override
	public String getAction() {
		return "snmtcitys_10052_" + mProvinceCode + "_.html";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().staticUrl;
	}
}
