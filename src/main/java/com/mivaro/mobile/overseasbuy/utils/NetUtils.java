package com.mivaro.mobile.overseasbuy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The device's network as the app sees it.
 */
public class NetUtils {

    /** No network. */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    public static final int TYPE_4G = 3;
    public static final int TYPE_WIFI = 4;

    /** The connected network, or null when there is none. */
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
     * "wifi" on Wi-Fi; on a mobile network its access point name in lower case (such as "cmnet"),
     * or "mobile" when it has none; null without a network.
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

    /** TYPE_NONE, TYPE_2G, TYPE_3G, TYPE_4G or TYPE_WIFI. */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_3G;
        }
    }

    /**
     * The proxy host that the system sets for the given mobile network (a WAP access point), or
     * null when the network needs none: on Wi-Fi, without a network, or with no proxy set.
     */
    @SuppressWarnings("deprecation")
    public static String getProxyStr(String netType) {
        if (TextUtils.isEmpty(netType) || "wifi".equalsIgnoreCase(netType) || !netType.contains("wap")) {
            return null;
        }
        String host = Proxy.getDefaultHost();
        return TextUtils.isEmpty(host) ? null : host;
    }
}
