/*
 * Callback contract that receives parsed JSON data keyed by name, or a state code and message when
 * parsing fails.
 */
package com.mivaro.mobile.sdk.network.parser.json;

import java.util.Map;

public interface IJSONParseListener extends IParseListener {

	/**
	 * 解析后的数据回调<br>
	 */
	public void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... o);
	
	public void parserJSONError(int stateCode, String error, Object... o);
	
}
