package com.mivaro.mobile.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.mivaro.maa.utils.HostIPUtils;
import com.mivaro.mobile.sdk.utils.UrlUtils;

import java.util.Locale;

/**
 * Network state and address helpers.
 */
public class NetUtils {

    /**
     * The connected network, or null when there is none (or no context).
     */
    public static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * "wifi" on Wi-Fi; on a mobile network its access point name in lower case (such as "cmnet",
     * "cmwap"), or "mobile" when it has none; null without a network.
     */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String apn = info.getExtraInfo();
        return TextUtils.isEmpty(apn) ? "mobile" : apn.toLowerCase(Locale.US);
    }

    /**
     * The proxy host that the system sets for the given mobile network (a WAP access point), or
     * null when the network needs none: on Wi-Fi, without a network, or with no proxy set.
     */
    @SuppressWarnings("deprecation")
    public static String getProxyStr(String netType) {
        if (netType == null || !netType.contains("wap")) {
            return null;
        }
        String host = android.net.Proxy.getDefaultHost();
        return TextUtils.isEmpty(host) ? null : host;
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
