/*
 * Requests the popular search word list from the URL held in the config field mHwgHotUrl. The
 * request carries no parameters of its own, so the action string alone decides the result. The
 * constructor passes false to all three prompt flags: no-network, parser error and network error.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取热门搜索词
 */
public class HotWordRequest extends JSONRequest implements IStrutsAction {

	private boolean mHwg = true;

	public HotWordRequest(IHttpListener httpListener, boolean hwg) {
		super(httpListener);
		enableShowWithoutNetwork(false);
		enableShowParserError(false);
		enableShowNetworkError(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mHwgHotUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

}
