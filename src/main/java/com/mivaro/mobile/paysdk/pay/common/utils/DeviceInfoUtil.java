package com.mivaro.mobile.paysdk.pay.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.os.Build;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.odin.utils.DeviceUtil;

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

    /**
     * The device's ANDROID_ID (or the id kept in its place), which the cashier request sends.
     */
    public static String getDeviceId() {
        return DeviceUtil.getAndroidID(CashierApplication.getInstance());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getVersionSDKINT() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSerialNum() {
        return Build.SERIAL;
    }

    public static String getMacAddress() {
        return DeviceUtil.getWLANMACAddress(CashierApplication.getInstance());
    }
}
