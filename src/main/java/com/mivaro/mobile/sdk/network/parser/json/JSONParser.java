/*
 * Narrows the parse method so that JSON, HTTP parse and I/O exceptions are the only checked
 * failures a JSON parser may throw.
 */
package com.mivaro.mobile.sdk.network.parser.json;

import com.mivaro.mobile.sdk.network.parser.Parser;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.json.JSONException;

public abstract class JSONParser<O> extends Parser<O> {

	public abstract void parser(HttpEntity entity, O... o) throws JSONException, ParseException, IOException;

}
