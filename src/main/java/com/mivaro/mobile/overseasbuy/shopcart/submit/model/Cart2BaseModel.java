/*
 * Gives the cart models lenient JSON readers wrapping the org.json opt* calls, so a missing entry
 * yields an empty string, 0 or null instead of an exception.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模型基类，提供JSON取值方法
 * 
 */
public class Cart2BaseModel {

    protected String getString(JSONObject j, String key) {
        return j.optString(key);
    }

    protected int getInt(JSONObject j, String key) {
        // An absent or non-numeric value reads as 0, so callers can't tell zero from missing.
        return j.optInt(key, 0);
    }

    protected JSONObject getJSONObject(JSONObject j, String key) {
        return j.optJSONObject(key);
    }

    protected JSONObject getJSONObject(JSONArray j, int index) {
        return j.optJSONObject(index);
    }

    protected JSONArray getJSONArray(JSONObject j, String key) {
        return j.optJSONArray(key);
    }

}
