/*
 * Adapts the dynamic-load JSON request to this app by always passing the application instance to
 * the superclass next to an optional listener.
 */
package com.mivaro.mobile.overseasbuy.bridge.request;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

public abstract class JSONRequest extends com.mivaro.dl.ebuy.dynamicload.request.JSONRequest {

	public JSONRequest() {
		// The no-argument form passes a null listener.
		this(null);
	}

	public JSONRequest(IHttpListener listener) {
		super(listener, SuningEBuyApplication.getInstance());
	}
}
