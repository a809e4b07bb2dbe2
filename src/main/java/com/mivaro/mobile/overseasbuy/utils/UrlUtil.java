package com.mivaro.mobile.overseasbuy.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Reading the query of a URL (or of a scanned code in URL form).
 */
public class UrlUtil {

    /** The query parameters after the first '?', each as a String extra; later keys win. */
    public static Bundle getParamsInBundle(String url) {
        Bundle bundle = new Bundle();
        for (java.util.Map.Entry<String, String> e : getParamsInMap(url).entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }

    /**
     * The query parameters after the first '?' (any "#..." dropped), URL-decoded. A name without
     * '=' maps to "". Empty when there is no query.
     */
    public static HashMap<String, String> getParamsInMap(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return map;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return map;
        }
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (name.length() > 0) {
                map.put(Uri.decode(name), Uri.decode(value));
            }
        }
        return map;
    }

    /** True only for a web address: one that starts with "http://" or "https://". */
    public static boolean verifyUrlPrefix(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
