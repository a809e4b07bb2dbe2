/*
 * Pulls the valid flag and ip string out of a JSON object string into a map.
 */
package com.mivaro.maa.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Returns null for a null or empty string; otherwise both keys must be present with the right
     * types, or getBoolean or getString throws JSONException.
     */
    public static Map<String, Object> parseJsonToMap(String jsonString) throws JSONException {


        Map<String, Object> jsonMap = null;

        if (!TextUtils.isEmpty(jsonString)) {
            jsonMap = new HashMap<String, Object>();
            JSONObject jsonObject = new JSONObject(jsonString);
            boolean vaid = jsonObject.getBoolean("valid");
            String ip = jsonObject.getString("ip");
            jsonMap.put("valid", vaid);
            jsonMap.put("ip", ip);
        }
        return jsonMap;

    }
}
