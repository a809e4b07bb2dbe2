package com.mivaro.maa.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.maa.GlobalContext;

import java.util.regex.Pattern;

public class HostIPUtils {

    private static final Pattern IPV4 = Pattern
            .compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * The host of a URL in lower case ("http://m.shop.example:8080/a" gives "m.shop.example").
     * Text without a scheme is taken as host[:port][/path], so a bare host name comes back as it is.
     */
    public static String parseDomainFromUrl(String url) {
        String host = parseHost(url);
        return host == null ? null : host.toLowerCase();
    }

    /**
     * The host of a URL as written, without scheme, user, port or path; null for null.
     */
    public static String parseHost(String url) {
        if (url == null) {
            return null;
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
     * True for a dotted IPv4 literal such as "192.0.2.1".
     */
    public static boolean isIPFormat(String host) {
        return host != null && IPV4.matcher(host).matches();
    }

    /**
     * True when the active network is Wi-Fi. False without a global context or network.
     */
    public static boolean isWifi() {
        Context context = GlobalContext.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
