/*
 * Holds the outcome of one request attempt: the HttpClient response, or, when none arrived, an
 * integer failure code set by SuningHttpConnectionFactory.
 */
package com.mivaro.mobile.sdk.network.core;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class SuningHttpResponse {

	HttpResponse mHttpResponse;
	/**
	 * Stays -1 until getResponse records a failure; it is read only while mHttpResponse is null.
	 */
	int mHttpResponseCode = -1;

	/**
	 * Every accessor returns null while mHttpResponse is null instead of throwing.
	 */
	public boolean isEmpty() {
		return (mHttpResponse == null);
	}

	public HttpEntity getEntity() {
		if (mHttpResponse != null) {
			return mHttpResponse.getEntity();
		}
		return null;
	}

	public Header[] getAllHeaders() {
		if (mHttpResponse != null) {
			return mHttpResponse.getAllHeaders();
		}
		return null;
	}

	public Header getFirstHeader(String key) {
		if (mHttpResponse != null) {
			return mHttpResponse.getFirstHeader(key);
		}
		return null;
	}

	public StatusLine getStatusLine() {
		if (mHttpResponse != null) {
			return mHttpResponse.getStatusLine();
		}
		return null;
	}

	public Header[] getHeaders(String passportLoginFlag) {
		if (mHttpResponse != null) {
			return mHttpResponse.getHeaders(passportLoginFlag);
		}
		return null;
	}
}
