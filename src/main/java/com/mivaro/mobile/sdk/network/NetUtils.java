package com.mivaro.mobile.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.maa.utils.HostIPUtils;
import com.mivaro.mobile.sdk.utils.UrlUtils;

import java.util.Locale;

/**
 * Network state and address helpers.
 */
public class NetUtils {

    public static final String NET_TYPE_WIFI = "wifi";
    public static final String NET_TYPE_UNKNOWN = "unknown";

    /**
     * The active network, or null when there is none (or no context).
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * "wifi" on Wi-Fi; on a mobile network the access point name in lower case (e.g. "cmnet",
     * "cmwap"); "unknown" otherwise or without a network.
     */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) {
            return NET_TYPE_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NET_TYPE_WIFI;
        }
        String apn = info.getExtraInfo();
        return apn == null ? NET_TYPE_UNKNOWN : apn.toLowerCase(Locale.US);
    }

    /**
     * The proxy host that a WAP access point needs (the one the system has configured for it), or
     * null when the network type is not a WAP one or the system names no proxy.
     */
    @SuppressWarnings("deprecation")
    public static String getProxyStr(String netType) {
        if (netType != null && netType.endsWith("wap")) {
            return android.net.Proxy.getDefaultHost();
        }
        return null;
    }

    /**
     * True for a dotted IPv4 literal such as "192.0.2.1".
     */
    public static boolean isIpAddress(String host) {
        return HostIPUtils.isIPFormat(host);
    }

    /**
     * The cookie domain of a URL, as UrlUtils.obtainDomain gives it.
     */
    public static String obtainDomain(String url) {
        return UrlUtils.obtainDomain(url);
    }
}
