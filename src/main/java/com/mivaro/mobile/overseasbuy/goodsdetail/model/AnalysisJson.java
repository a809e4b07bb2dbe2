/*
 * Static helpers that read one key from a parsed JSON object map. The value comes back as a
 * string, a nested object map or a list of object maps. When the key is absent, the string readers
 * fall back to a default and the other two return null, so callers must null-check those results.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class AnalysisJson {

    /**
     * Returns an empty string when the key is missing, so the result is non-null for missing keys.
     */
    public static String getString(Map<String, DefaultJSONParser.JSONDataHolder> infoMap, String information) {
        return getString(infoMap, information, "");
    }

    /**
     * The default applies only when the key is absent, so a present key with an empty value still
     * returns that holder's string. Example: for the key "price" and default "0", a map without
     * "price" gives "0".
     */
    public static String getString(Map<String, DefaultJSONParser.JSONDataHolder> infoMap, String information, String defaultStr) {
        String stateInformation;
        if (infoMap.containsKey(information)) {
            stateInformation = infoMap.get(information).getString();
        } else {
            stateInformation = defaultStr;
        }
        return stateInformation;
    }

    public static Map<String, DefaultJSONParser.JSONDataHolder> getJsonParcel(Map<String, DefaultJSONParser.JSONDataHolder> infoMap, String information) {
        Map<String, DefaultJSONParser.JSONDataHolder> stateInformation = null;
        if (infoMap.containsKey(information)) {
            stateInformation = infoMap.get(information).getJsonObjectMap();
        }
        return stateInformation;
    }

    public static List<Map<String, DefaultJSONParser.JSONDataHolder>> getListJsonParcel(Map<String, DefaultJSONParser.JSONDataHolder> infoMap, String information) {
        List<Map<String, DefaultJSONParser.JSONDataHolder>> stateInformation = null;
        if (infoMap.containsKey(information)) {
            stateInformation = infoMap.get(information).getList();
        }
        return stateInformation;
    }
}
