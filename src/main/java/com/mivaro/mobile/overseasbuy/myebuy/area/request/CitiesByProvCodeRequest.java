/*
 * Requests the cities of one province. setParams must be called first, because getPrefix builds
 * the whole URL from the configured base, "getAllCityDataByCode_", the province code and ".html",
 * while the action stays empty. If setParams is skipped, StringBuffer appends the text "null" in
 * place of the code.
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 
 *获取城市请求;
 */
public class CitiesByProvCodeRequest extends JSONRequest implements IStrutsAction {
	
	private String mProvCode;
	
	public CitiesByProvCodeRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	/**
	 * This class returns null here, while the sibling requests return an empty list.
	 */
	@Override
	public List<NameValuePair> getPostParams() {
		// 这里POST方法为空
		return null;
	}

	@Override
	public String getPrefix() {
		// For example, provCode "12" gives the base followed by "getAllCityDataByCode_12.html".
		StringBuffer url = new StringBuffer();
		url.append(SuningEBuyConfig.getInstance().mCitiesByProvCode);
		url.append("getAllCityDataByCode_");
		url.append(mProvCode);
		url.append(".html");
		return url.toString();
	}

	@Override
	public String getAction() {
		return "";
	}

	public void setParams(String provCode) {
		mProvCode = provCode;
	}

}
