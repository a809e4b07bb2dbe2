/*
 * Routes HTTP outcomes to an attached parser. A success entity is parsed, and a failure goes to
 * the parser's error hook. With no parser set, both outcomes are ignored.
 */
package com.mivaro.mobile.sdk.network.processor;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.network.parser.Parser;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import org.apache.http.HttpEntity;

public abstract class HttpListener<O> implements IHttpListener {

	private Parser mParser;

	protected boolean enableShowParserError = true;

	public void setParser(Parser parser) {
		this.mParser = parser;
	}

	public static final int PARSE_ERROR = -1000;

	@Override
	public void onHttpFailure(int stateCode, String error, Object... o) {
		if (null != mParser) {
			mParser.parserError(stateCode, error, o);
		}
	}

	@Override
	public void onHttpSuccess(HttpEntity entity, Object... o) {
		if (null != mParser) {
			try {
				// Any exception thrown while parsing is caught below and reported as a failure, so
				// it never reaches the caller of onHttpSuccess.
				mParser.parser(entity, (O[]) o);
			} catch (Exception e) {
				if (enableShowParserError) {
					showParseError();
				}
				PerfTool.onIntfError(getHttpUrl(), PARSE_ERROR);
				// Goes through this object's own failure method, so subclasses that override it
				// also see parse errors. No extra arguments are passed.
				onHttpFailure(PARSE_ERROR, "PARSE ERROR : " + this.mParser.getClass().getName());
				LogX.je(this, e);
			}
		}
	}

	public void enableShowParserError(boolean enable) {
		this.enableShowParserError = enable;
	}

	public void showParseError() {
	}

	public void sendRequest(String... s) {
	}

	public void setHttpUrl(String url) {
		this.url = url;
	}

	protected String getHttpUrl() {
		return url;
	}

	protected String url;
}
