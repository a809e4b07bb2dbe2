/*
 * Wraps android.util.Log for the cashier SDK, using the "paysdk" tag wherever no tag is given.
 */
package com.mivaro.mobile.paysdk.pay.common.utils.log;

import android.util.Log;

import com.mivaro.mobile.paysdk.config.ConfigCashier;

/**
 * Logging of the cashier SDK. Debug and info lines are written only when ConfigCashier is in debug
 * mode; warnings and errors always go out.
 */
public class LogUtils {

    private static final String TAG = "paysdk";

    /**
     * Read on each call, so switching the config's debug flag takes effect on the next log line.
     */
    private static boolean isDebug() {
        return ConfigCashier.getInstance().isDebug();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // The throwable's toString is the message and its stack trace is logged with it;
        // logException writes the fixed word "exception" instead.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void e(Class<?> cls, Throwable e) {
        Log.e(cls.getSimpleName(), String.valueOf(e), e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "exception", e);
    }
}
