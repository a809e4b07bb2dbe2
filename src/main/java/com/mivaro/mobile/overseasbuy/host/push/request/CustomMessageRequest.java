/*
 * Describes the POST request for per-user custom messages: a fixed path under the private area of
 * the configured web URL, carrying only appId 2, the same value AddTokenRequest sends.
 */
package com.mivaro.mobile.overseasbuy.host.push.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class CustomMessageRequest extends JSONRequest implements IStrutsAction {

	public CustomMessageRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mWebUrl;
	}

	@Override
	public String getAction() {
		// The path never changes, unlike AddTokenRequest, which picks its path by login state.
		return "mmps/private/customMessage.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("appId", "2"));// appID
		return nvps;
	}

}
