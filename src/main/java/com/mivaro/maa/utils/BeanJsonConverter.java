package com.mivaro.maa.utils;

import com.mivaro.maa.logger.MAALogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between Java beans, maps and JSON strings.
 */
public class BeanJsonConverter {
    public final static String CLASS_NAME = BeanJsonConverter.class.getCanonicalName();

    /**
     * Convert a list of Java beans to a JSON array string.
     *
     * @param list beans whose public fields are converted.
     * @return json string, or null if the list is null.
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    public static String beanListToJson(List<?> list)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        if (list != null) {
            StringBuffer json = new StringBuffer();
            json.append("[");
            int i = 0, size = list.size();
            for (Object object : list) {
                // Each bean becomes a JSON object whose values are all strings, so numbers and
                // booleans are emitted quoted.
                JSONObject jsonObject = new JSONObject(beanToMap(object));
                json.append(jsonObject);
                // Adds a comma after every element but the last; with size 3, commas follow
                // elements 0 and 1 only.
                if (i++ + 1 < size) {
                    json.append(",");
                }
            }
            json.append("]");
            MAALogger.debug(CLASS_NAME, "beanListToJson request json:" + json.toString());
            return json.toString();
        }
        return null;
    }

    /**
     * Convert a JSON array string to a list of maps.
     *
     * @param json json string.
     * @return list with one map per array element.
     * @throws JSONException
     */
    public static List<Map<String, Object>> jsonToMapList(String json) throws JSONException {
        // Throws JSONException if the text is not an array or if any element is not an object.
        JSONArray array = new JSONArray(json);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(jsonToMap(array.getJSONObject(i).toString()));
        }
        return list;
    }

    /**
     * Convert the public fields of a Java bean to a map of strings.
     *
     * @param object bean object.
     * @return map of field names to values.
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     */
    private static Map<String, String> beanToMap(Object object) throws IllegalAccessException,
            IllegalArgumentException,
            InvocationTargetException {
        Map<String, String> jsonRequest = new HashMap<>();
        // getFields() returns public fields only, inherited ones included. A null value becomes
        // "", so null and empty strings look the same in the output.
        Field[] fields = object.getClass().getFields();
        for (Field field : fields) {
            Object subObject = field.get(object);
            jsonRequest.put(field.getName(), subObject == null ? "" : subObject.toString());
        }
        return jsonRequest;
    }

    /**
     * Convert a JSON object string to a map.
     *
     * @param json json string.
     * @return map of the object's values; array values become String arrays.
     * @throws JSONException
     */
    private static Map<String, Object> jsonToMap(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> keyIter = jsonObject.keys();
        Map<String, Object> valueMap = new HashMap<>();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            Object value = jsonObject.get(key);
            JsonType type = JsonType.JSON_TYPE_ERROR;
            // The type is guessed from the first character of the value's text form: '{' marks an
            // object, a JSONArray value marks an array, and anything else keeps the raw value. Empty strings
            // skip the check.
            String valueStr = value.toString();
            if (valueStr != null && !valueStr.equals("")) {
                String begin = valueStr.substring(0, 1);
                char[] beginChar = begin.toCharArray();
                if (beginChar[0] == '{') {
                    type = JsonType.JSON_TYPE_OBJECT;
                } else if (value instanceof JSONArray) {
                    type = JsonType.JSON_TYPE_ARRAY;
                }
            }
            // Only arrays are converted, into String[] via String.valueOf per element. Nested
            // objects fall to default and stay JSONObject values.
            switch (type) {
                case JSON_TYPE_ARRAY: {
                    System.out.println("arry");
                    JSONArray array = jsonObject.getJSONArray(key);
                    int length = array.length();
                    String[] v1 = new String[length];
                    for (int i = 0; i < length; i++) {
                        v1[i] = String.valueOf(array.opt(i));
                    }
                    valueMap.put(key, v1);
                    MAALogger.debug(CLASS_NAME, valueMap.toString());
                    break;
                }
                default: {
                    valueMap.put(key, value);
                    break;
                }
            }
        }
        return valueMap;
    }

}
