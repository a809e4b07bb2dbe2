/*
 * Builds the address in getPrefix from staticUrl, the fixed segment snmtmdjt_10052_10051_, and the
 * part number, city code and shop code stored by setParams. getAction is empty and no post
 * parameters are sent, so setParams must run first.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CheckIsZitiRequest extends JSONRequest implements IStrutsAction {
	private String partNumber;
	private String shopCode;
	private String cityCode;

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

	@Override
	public String getAction() {
		return "";
	}

	public CheckIsZitiRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(false);
	}

	public void setParams(String pNumber, String shopCode, String cityCode) {
		partNumber = pNumber;
		this.shopCode = shopCode;
		this.cityCode = cityCode;
	}

	@Override
	public String getPrefix() {
		StringBuffer UrlBf = new StringBuffer();
		// The URL puts part, city, shop, while setParams takes part, shop, city; e.g. part P, shop
		// S and city C give staticUrl followed by snmtmdjt_10052_10051_P_C_S__.html, ending in a
		// double underscore.
		UrlBf.append(SuningEBuyConfig.getInstance().staticUrl).append("snmtmdjt_10052_10051_").append(partNumber).append("_")
				.append(cityCode).append("_").append(shopCode).append("__.html");
		return UrlBf.toString();
	}
}
