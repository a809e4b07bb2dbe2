package com.mivaro.mobile.overseasbuy.search.model;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 搜索实体基类
 *
 */
public class SearchBaseModel {

    /**
     * 如果存在,获取String值
     * @param msgBody
     * @param key
     * @return String
     */
    protected String getStringIfExist(Map<String, DefaultJSONParser.JSONDataHolder> msgBody, String key) {
        // A present key must map to a non-null holder, or the getter call throws.
        if (msgBody.containsKey(key)) {
            return msgBody.get(key).getString();
        }
        return "";
    }

    /**
     * 如果存在,获取Int
     * @param msgBody
     * @param key
     * @return Int
     */
    protected int getIntIfExist(Map<String, DefaultJSONParser.JSONDataHolder> msgBody, String key) {
        if (msgBody.containsKey(key)) {
          return msgBody.get(key).getInt();
        }
        return 0;
    }

    /**
     * 如果存在，获取Map<String, JSONDataHolder>
     * @param msgBody
     * @param key
     * @return Map
     */
    protected Map<String, DefaultJSONParser.JSONDataHolder> getMapIfExist(Map<String, DefaultJSONParser.JSONDataHolder> msgBody, String key) {
        // Returns null when the key is absent, so callers must null-check the result.
        if (msgBody.containsKey(key)) {
          return msgBody.get(key).getJsonObjectMap();
        }
        return null;
    }

    /**
     * 如果存在，获取List
     * @param msgBody
     * @return List
     */
    protected List<Map<String, DefaultJSONParser.JSONDataHolder>> getListIfExist(Map<String, DefaultJSONParser.JSONDataHolder> msgBody, String key) {
        // Returns null rather than an empty list when the key is absent.
        if (msgBody.containsKey(key)) {
         return   msgBody.get(key).getList();
        }
        return null;
    }

    /**
     * 如果存在,获取boolean值
     * @param msgBody
     * @param key
     * @return boolean
     */
    protected boolean getBooleanIfExist(Map<String, DefaultJSONParser.JSONDataHolder> msgBody, String key) {
        if (msgBody.containsKey(key)) {
            return msgBody.get(key).getbool();
        }
        return false;
    }
    /**
     * 如果存在,获取Double值
     * @param msgBody
     * @param key
     * @return Double
     */
    protected Double getDoubleIfExist(Map<String, DefaultJSONParser.JSONDataHolder> msgBody, String key) {
        // The value is unboxed and boxed again as a Double. A missing key gives 0.0, never null.
        if (msgBody.containsKey(key)) {
            return msgBody.get(key).getDouble().doubleValue();
        }
        return 0d;
    }
}
