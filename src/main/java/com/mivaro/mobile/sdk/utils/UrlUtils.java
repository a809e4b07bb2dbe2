package com.mivaro.mobile.sdk.utils;

import com.mivaro.maa.utils.HostIPUtils;

/**
 * Host and cookie-domain parts of URLs.
 */
public class UrlUtils {

    /**
     * The host of a URL without scheme, user, port or path ("http://m.shop.example:80/a?b" gives
     * "m.shop.example"); a bare host comes back as it is, null as "".
     */
    public static String obtainHost(String url) {
        String host = HostIPUtils.parseHost(url);
        return host == null ? "" : host;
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
     * The cookie domain of a URL: its IP address as it is, else obtainDomain2 of its host
     * ("http://m.shop.example/x" gives ".shop.example").
     */
    public static String obtainDomain(String url) {
        String host = obtainHost(url);
        return HostIPUtils.isIPFormat(host) ? host : obtainDomain2(host);
    }
}
