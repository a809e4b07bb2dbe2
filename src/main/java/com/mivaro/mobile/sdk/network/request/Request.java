/*
 * Request type that keeps a private reference to an HTTP listener callback.
 */
package com.mivaro.mobile.sdk.network.request;

import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

public class Request {
	private IHttpListener mListener;

}
