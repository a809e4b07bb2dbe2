/*
 * Gives model classes thin wrappers over org.json's opt methods, so a missing or mistyped key
 * yields a default instead of an exception: an empty string for strings, 0 for ints, and null for
 * objects and arrays.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart1BaseModel {

    protected String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    protected int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    protected JSONObject getJSONObject(JSONObject json, String name) {
        return json.optJSONObject(name);
    }

    protected JSONObject getJSONObject(JSONArray jsonArray, int index) {
        return jsonArray.optJSONObject(index);
    }

    protected JSONArray getJSONArray(JSONObject json, String name){
        return json.optJSONArray(name);
    }
}
