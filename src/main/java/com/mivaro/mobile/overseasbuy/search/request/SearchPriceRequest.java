/*
 * Builds a static price page URL for one part number in the saved city, then re-parses it so that
 * illegal characters such as the pipes are percent-encoded. setParams supplies the part number and
 * turns null into an empty string. No post parameters are sent.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/** 
 * 获取搜索列表中商品的价格
 */
public class SearchPriceRequest extends JSONRequest implements IStrutsAction {

	private String partnumber;

	public SearchPriceRequest(IHttpListener httpListener) {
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
		// priceService_城市编码_商品编码|||_2__.html

		sbf.append(SuningEBuyConfig.getInstance().staticUrl)
				.append("priceService").append("_")
				.append(SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"))
				.append("_").append(partnumber).append("|||").append("_2")
				.append("__").append(".html");

		// Passing the parsed parts to the five-argument URI constructor quotes characters that are
		// illegal in a path, so "|||" becomes "%7C%7C%7C". If the string cannot be parsed, the
		// failure is only logged and the action is an empty string.
		URI uri = null;
		try {
			URL mUrl = new URL(sbf.toString());
			uri = new URI(mUrl.getProtocol(), mUrl.getHost(), mUrl.getPath(),
					mUrl.getQuery(), null);
		} catch (Exception e) {
			LogX.i("SeearchPriceRequest==" + sbf.toString(), "=====");
		}

		return uri == null ? "" : uri.toString();
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

	public void setParams(String partNumber) {
		// A null or empty part number becomes "", which produces staticUrl + "priceService_" +
		// city + "_|||_2__.html".
		if (TextUtils.isEmpty(partNumber)) {
			this.partnumber = "";
		} else {
			this.partnumber = partNumber;
		}
	}

}
