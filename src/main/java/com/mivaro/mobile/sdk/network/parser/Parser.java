/*
 * Abstract base that turns an HTTP response entity into results; request failures reach it through
 * a no-op hook that subclasses may override.
 */
package com.mivaro.mobile.sdk.network.parser;

import com.mivaro.mobile.sdk.network.parser.json.IParseListener;

import org.apache.http.HttpEntity;

public abstract class Parser<O> {

    public abstract void parser(HttpEntity entity, O... o) throws Exception;

	public void parserError(int stateCode, String error, Object... o) {
	}

    protected IParseListener mListener;
}
