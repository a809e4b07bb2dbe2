/*
 * Declares the same pair of callbacks as the other JSON listener: parsed data keyed by name on
 * success, or a state code and message on error.
 */
package com.mivaro.mobile.sdk.network.parser.json;

import java.util.Map;

public interface IMarkedJSONParseOverListener extends IParseListener {

	/**
	 * 解析后的数据回调<br>
	 */
	public void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... o);
	
	public void parserJSONError(int stateCode, String error, Object... o);
	
}
