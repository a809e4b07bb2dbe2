/*
 * Offers static lookups on a parsed JSON object map, and each one returns a fallback when the key
 * is absent: "" for getString, -1 for getInt, and null for getJsonMap and getJsonList.
 */
package com.mivaro.mobile.overseasbuy.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BaseBean implements Serializable{
	   
    public static String getString(String tag, Map<String, DefaultJSONParser.JSONDataHolder> parcel) {
        return parcel.containsKey(tag) ? parcel.get(tag).getString() : "";
    }

    public static int getInt(String tag, Map<String, DefaultJSONParser.JSONDataHolder> parcel) {
        // Because -1 marks a missing key, a caller cannot tell it apart from a field whose value
        // really is -1.
        return parcel.containsKey(tag) ? parcel.get(tag).getInt() : -1;
    }

    public static Map<String, DefaultJSONParser.JSONDataHolder> getJsonMap(String tag, Map<String, DefaultJSONParser.JSONDataHolder> parcel) {
        return parcel.containsKey(tag) ? parcel.get(tag).getJsonObjectMap() : null;
    }

    public static List<Map<String, DefaultJSONParser.JSONDataHolder>> getJsonList(String tag, Map<String, DefaultJSONParser.JSONDataHolder> parcel) {
        return parcel.containsKey(tag) ? parcel.get(tag).getList() : null;
    }
}
