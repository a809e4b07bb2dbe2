/*
 * Describes the request for group messages; the path encodes the city code and app version, and no
 * POST parameters are sent.
 */
package com.mivaro.mobile.overseasbuy.host.push.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GroupMessageRequest extends JSONRequest implements IStrutsAction {

	public GroupMessageRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mWebUrl;
	}

	@Override
	public String getAction() {

		// Example: with no stored city code, the path is mmps/groupMessage_2_9173_ followed by the
		// version name and .html, so a change of city or version asks for a different page.
		StringBuffer sb = new StringBuffer();
		sb.append("mmps/groupMessage_2_").append(SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"))
				.append("_").append(SuningEBuyApplication.getInstance().getVersionName()).append(".html");
		return sb.toString();
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		return nvps;
	}

}
