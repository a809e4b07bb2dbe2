/*
 * Builds the request the phone sends after scanning a login QR code. The caller stores the scanned
 * uuid with setParams before the request goes out. getPostParams then posts that uuid as the only
 * field to the "qrLoginMobileScan" action, under the HTTPS passport prefix read from the shared
 * config.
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
 * 电视登录扫码请求
 */
public class TvLoginBehaviorRequest extends JSONRequest implements IStrutsAction {

	/**
	 * Starts as an empty string, so a request sent before setParams posts the uuid field as empty
	 * instead of null.
	 */
	public String uuid = "";

	public TvLoginBehaviorRequest(IHttpListener listener) {
		super(listener);
		enableShowAll(false);
	}

	protected int getTimeOutDuration() {
		return 20000;
	}

	public void setParams(String uuid) {
		this.uuid = uuid;
	}

	public String getPrefix() {

        // Read from the config singleton on every call, so a prefix change applies to requests
        // built later.
        return SuningEBuyConfig.getInstance().mHttpsPassPortPrefix;
	}

	public String getAction() {
		return "qrLoginMobileScan";
	}

	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("uuid", uuid));
		return nvps;
	}
}
