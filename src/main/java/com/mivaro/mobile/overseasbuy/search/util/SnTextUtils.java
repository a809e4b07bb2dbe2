package com.mivaro.mobile.overseasbuy.search.util;

/**
 * Text checks for values read from the search server's JSON.
 */
public class SnTextUtils {

    /**
     * True for null, for text that is empty or only blanks, and for the word "null" (what
     * JSONObject.optString gives for a JSON null), in any case.
     */
    public static boolean isEmpty(CharSequence str) {
        if (str == null) {
            return true;
        }
        String text = str.toString().trim();
        return text.length() == 0 || "null".equalsIgnoreCase(text);
    }
}
