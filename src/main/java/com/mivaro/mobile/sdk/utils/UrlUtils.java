package com.mivaro.mobile.sdk.utils;

/**
 * Host and cookie-domain parts of URLs.
 */
public class UrlUtils {

    /**
     * The host of a URL without scheme, user, port or path ("http://m.shop.example:80/a?b" gives
     * "m.shop.example"); a bare host comes back as it is, null as "".
     */
    public static String obtainHost(String url) {
        if (url == null) {
            return "";
        }
        String host = url.trim();
        int scheme = host.indexOf("://");
        if (scheme >= 0) {
            host = host.substring(scheme + 3);
        }
        int end = host.length();
        for (char c : new char[] {'/', '?', '#'}) {
            int i = host.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        host = host.substring(0, end);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        return host;
    }

    /**
     * The cookie domain of a host: its last two labels with a leading dot ("www.shop.example"
     * gives ".shop.example"); a host of one label comes back as it is.
     */
    public static String obtainDomain2(String host) {
        if (host == null) {
            return "";
        }
        int last = host.lastIndexOf('.');
        if (last <= 0) {
            return host;
        }
        int second = host.lastIndexOf('.', last - 1);
        return second < 0 ? "." + host : host.substring(second);
    }

    /**
     * The cookie domain of a URL: obtainDomain2 of its host.
     */
    public static String obtainDomain(String url) {
        return obtainDomain2(obtainHost(url));
    }
}
