package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Proxy;

public class DeviceInfoUtil {

    /**
     * versionName of the host app, or "" when it can't be read.
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Host of the proxy set for the current network (APN), or null when there is none.
     */
    public static String getApnProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.length() == 0) {
            host = Proxy.getDefaultHost();
        }
        return host;
    }
}
