package com.mivaro.mobile.paysdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reading the cashier's org.json replies, and writing the "key":value pieces that the request
 * helpers join into their JSON bodies.
 */
public class JsonUtils {

    /**
     * The value under key as text; "" when it is missing or null.
     */
    public static String getString(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key);
    }

    /**
     * true or "true" under key; false otherwise.
     */
    public static boolean getBoolean(JSONObject json, String key) {
        return json.optBoolean(key);
    }

    /**
     * The object under key; null when it is missing or no object.
     */
    public static JSONObject getObject(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    /**
     * The array under key; null when it is missing or no array.
     */
    public static JSONArray getArray(JSONObject json, String key) {
        return json.optJSONArray(key);
    }

    /**
     * "key":"value", the value written as a JSON string (null as "").
     */
    public static String buildJsonParamByStrObject(String value, String key) {
        return JSONObject.quote(key) + ":" + JSONObject.quote(value);
    }

    /**
     * "key":{...}, the map written as a JSON object.
     */
    public static String buildJsonParamByMapObject(Map<String, Object> map, String key) {
        return JSONObject.quote(key) + ":" + new JSONObject(map).toString();
    }

    /**
     * "key":json, where json is already JSON text (the object the caller was handed), written as
     * it is.
     */
    public static String buildJsonParamByStr(String json, String key) {
        return JSONObject.quote(key) + ":" + json;
    }
}
