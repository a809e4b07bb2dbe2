/*
 * Null-tolerant JSON readers for order models, built on org.json opt methods. Missing or mistyped
 * keys return defaults instead of throwing: "" for strings, 0 for int and long, NaN for double,
 * and null for objects and arrays. The object passed in must itself be non-null.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderBaseModel {

    protected String getString(JSONObject object, String key) {
        return object.optString(key);
    }

    protected int getInt(JSONObject object, String key) {
        return object.optInt(key, 0);
    }

    protected long getLong(JSONObject object, String key) {
        return object.optLong(key);
    }

    protected double getDouble(JSONObject object, String key) {
        return object.optDouble(key);
    }

    protected JSONObject getJSONObject(JSONObject object, String key) {
        return object.optJSONObject(key);
    }

    /**
     * A position out of range, or an element that is not an object, returns null.
     */
    protected JSONObject getJSONObject(JSONArray object, int position) {
        return object.optJSONObject(position);
    }

    protected JSONArray getJSONArray(JSONObject object, String key) {
        return object.optJSONArray(key);
    }
}
