/*
 * Posts the passport logout action with a fixed form of storeId 10052 and jsonViewType true. The
 * form is identical on every call, so setParams takes nothing and does nothing.
 */
package com.mivaro.mobile.overseasbuy.login.login.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 注销登陆
 */
public class LogoutRequest extends JSONRequest implements IStrutsAction {

	public LogoutRequest(IHttpListener httpListener) {
		super( httpListener );
		enableShowAll( false );
	}

	@Override
	protected int getTimeOutDuration() {

		return 20000;
	}

	public void setParams() {

	}

	@Override
	public String getPrefix() {

		return SuningEBuyConfig.getInstance().mHttpsPassPortPrefix;
	}

	@Override
	public String getAction() {

		return "logout";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// No user-specific field is added, so the form holds only these two constants.
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("jsonViewType", "true"));
		return nvps;
	}
}
