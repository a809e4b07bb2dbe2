/*
 * Base for store JSON requests, giving every subclass one shared URL prefix under the configured
 * base URL.
 */
package com.mivaro.mobile.overseasbuy.store.base.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseStoreRequest extends JSONRequest {
	public BaseStoreRequest(IHttpListener httpListener) {
		super(httpListener);
	}

	@Override
	public String getPrefix() {
		// Reads mUrl on every call, and "shops/" is appended with no separator, so mUrl needs its
		// own trailing slash.
		return SuningEBuyConfig.getInstance().mUrl + "shops/";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		// Returns null here; a subclass must override this to send any POST parameters.
		return null;
	}
}
