/*
 * Builds the third-party login request that trades a provider's authorization code for a session.
 * The caller sets the code and provider name with setParams. getPostParams then sends both,
 * together with a fixed view type, to the "login" action under the HTTPS passport prefix.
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
 * 第三方登录
 */
public class UnionLogonRequest extends JSONRequest implements IStrutsAction {
	/**
	 * Values meant for fromWhich; whichever one is chosen is posted as oauth_provider.
	 */
	public final static String fromWX = "HwgWeixinProvider";
	public final static String fromQQ = "AppQQProvider";
	/**
	 * code and fromWhich stay null until setParams runs, and getPostParams adds them exactly as
	 * stored.
	 */
	private String code;
	private String fromWhich;

	public UnionLogonRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	protected int getTimeOutDuration() {
		return 20000;
	}

	public void setParams(String code, String fromWhich) {
		this.code = code;
		this.fromWhich = fromWhich;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mHttpsPassPortPrefix;
	}

	@Override
	public String getAction() {
		return "login";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("oauth_provider", fromWhich));
		nvps.add(new SuningNameValuePair("code", code));
		// Sent for every provider and asks the server for a JSON view of the result.
		nvps.add(new SuningNameValuePair("viewType", "json"));
		return nvps;
	}
}
