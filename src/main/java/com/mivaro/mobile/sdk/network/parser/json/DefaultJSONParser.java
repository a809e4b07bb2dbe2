package com.mivaro.mobile.sdk.network.parser.json;

import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON answer into a map of its top-level keys to {@link JSONDataHolder}s and hands that
 * to the listener's onParseOver, with the request's bound objects. The body must be one JSON
 * object (gzip bodies, by their Content-Encoding, are unpacked first); anything else throws,
 * which HttpListener reports as a parse error.
 */
public class DefaultJSONParser extends JSONParser<Object> {

    public DefaultJSONParser(IParseListener listener) {
        mListener = listener;
    }

    @Override
    public void parser(HttpEntity entity, Object... o) throws JSONException, ParseException, IOException {
        String text;
        Header encoding = entity.getContentEncoding();
        if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
            text = FunctionUtils.inputStream2String(new GZIPInputStream(entity.getContent()));
        } else {
            text = EntityUtils.toString(entity, "UTF-8");
        }
        Map<String, JSONDataHolder> parcel = new JSONDataHolder(new JSONObject(text)).getJsonObjectMap();
        onParseOver(parcel, o);
    }

    @Override
    public void parserError(int stateCode, String error, Object... o) {
        if (mListener instanceof IJSONParseListener) {
            ((IJSONParseListener) mListener).parserJSONError(stateCode, error, o);
        }
    }

    /**
     * Delivers a parsed answer; a listener that is not an IJSONParseListener gets nothing.
     */
    protected void onParseOver(Map<String, JSONDataHolder> parcel, Object... o) {
        if (mListener instanceof IJSONParseListener) {
            ((IJSONParseListener) mListener).onParseOver(parcel, o);
        }
    }

    /**
     * One JSON value in the form callers read it. An object becomes a map of its keys to holders,
     * an array a list of such maps (one per object element; other elements are left out). Every
     * value also has a text form, mStrValue: the plain value as text, the JSON text of an object
     * or array, "" for null. getString returns it, and getInt, getLong, getDouble and getbool read
     * it, so a caller that sets mStrValue changes what they give. getJsonObjectMap and getList
     * give null when the value is not of that kind.
     */
    public static class JSONDataHolder implements Serializable {

        private static final long serialVersionUID = 1L;

        /** The value as text. */
        public String mStrValue;
        /** A map of holders for an object, a list of holder maps for an array, else null. */
        private final Object mContainer;

        public JSONDataHolder(Object data) throws JSONException {
            if (data instanceof JSONObject) {
                JSONObject obj = (JSONObject) data;
                Map<String, JSONDataHolder> map = new HashMap<String, JSONDataHolder>();
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    map.put(key, new JSONDataHolder(obj.get(key)));
                }
                mContainer = map;
                mStrValue = obj.toString();
            } else if (data instanceof JSONArray) {
                JSONArray array = (JSONArray) data;
                List<Map<String, JSONDataHolder>> list = new ArrayList<Map<String, JSONDataHolder>>();
                for (int i = 0; i < array.length(); i++) {
                    Object element = array.get(i);
                    if (element instanceof JSONObject) {
                        list.add(new JSONDataHolder(element).getJsonObjectMap());
                    }
                }
                mContainer = list;
                mStrValue = array.toString();
            } else {
                mContainer = null;
                mStrValue = (data == null || data == JSONObject.NULL) ? "" : String.valueOf(data);
            }
        }

        public String getString() {
            return mStrValue == null ? "" : mStrValue;
        }

        /**
         * The number the text holds, its int part ("12" gives 12, "4.8" gives 4); 0 otherwise.
         */
        public int getInt() {
            Double d = getDouble();
            return d == null ? 0 : d.intValue();
        }

        /**
         * The whole number the text holds ("1449000000000" exactly, "4.8" gives 4); 0 otherwise.
         */
        public long getLong() {
            String text = getString().trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                Double d = getDouble();
                return d == null ? 0L : d.longValue();
            }
        }

        /**
         * The number the text holds, or null when it is not a number.
         */
        public Double getDouble() {
            try {
                return Double.valueOf(getString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /**
         * true for the text "true" (any case) or a non-zero number; else false.
         */
        public boolean getbool() {
            String text = getString().trim();
            if (Boolean.parseBoolean(text)) {
                return true;
            }
            Double d = getDouble();
            return d != null && d.doubleValue() != 0;
        }

        @SuppressWarnings("unchecked")
        public Map<String, JSONDataHolder> getJsonObjectMap() {
            return mContainer instanceof Map ? (Map<String, JSONDataHolder>) mContainer : null;
        }

        @SuppressWarnings("unchecked")
        public List<Map<String, JSONDataHolder>> getList() {
            return mContainer instanceof List ? (List<Map<String, JSONDataHolder>>) mContainer : null;
        }

        @Override
        public String toString() {
            return getString();
        }
    }
}
