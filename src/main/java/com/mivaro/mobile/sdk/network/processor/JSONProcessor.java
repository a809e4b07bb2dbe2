/*
 * Adapts the HTTP listener to JSON by installing a JSON parser bound to itself. Parsed maps come
 * back through onParseOver to onDataSuccess. Network failures, parse exceptions and JSON errors
 * all end in onDataFail.
 */
package com.mivaro.mobile.sdk.network.processor;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;

import java.util.Map;

import org.json.JSONObject;

public abstract class JSONProcessor extends HttpListener<JSONObject> implements IJSONParseListener {

	public JSONProcessor() {
		super.setParser(new DefaultJSONParser(this));
	}

	@Override
	public void onHttpFailure(int stateCode, String error, Object... o) {
		// Overrides the inherited routing, so HTTP failures skip the parser's error hook and go
		// straight to subclasses.
		onDataFail(stateCode, error);
	}

	@Override
	public final void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... o) {
		onDataSuccess(jsonParcel, o);
	};

	/**
	 * 网络失败 或者 数据解析异常<br>
	 */
	public void onDataFail(int stateCode, String error) {
	}

	public abstract void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... o);

	@Override
	public void parserJSONError(int stateCode, String error, Object... o) {
		onDataFail(stateCode, error);
	}
}
