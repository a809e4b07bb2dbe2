package com.mivaro.mobile.sdk.logger;

import android.util.Log;

/**
 * The app's log. The tag may be a String, a Class (its simple name is used) or any object (the
 * simple name of its class). Everything prints only while logEnabled is on, which the config
 * classes set from the build's ENV_CLIENT ("debug" turns it on).
 */
public final class LogX {

    public static boolean logEnabled = false;

    private LogX() {
    }

    private static String tag(Object tag) {
        if (tag == null) {
            return "LogX";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        if (tag instanceof Class) {
            return ((Class<?>) tag).getSimpleName();
        }
        return tag.getClass().getSimpleName();
    }

    public static void d(Object tag, String msg) {
        if (logEnabled) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(Object tag, String msg) {
        if (logEnabled) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void w(Object tag, String msg) {
        if (logEnabled) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(Object tag, String msg) {
        if (logEnabled) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    /** A message and its exception's stack trace, at error level. */
    public static void e(Object tag, String msg, Throwable e) {
        if (logEnabled) {
            Log.e(tag(tag), String.valueOf(msg), e);
        }
    }

    /** An exception with its stack trace, at error level. */
    public static void je(Object tag, Throwable e) {
        if (logEnabled) {
            Log.e(tag(tag), String.valueOf(e), e);
        }
    }

    /** An exception with its stack trace, at warning level. */
    public static void jw(Object tag, Throwable e) {
        if (logEnabled) {
            Log.w(tag(tag), String.valueOf(e), e);
        }
    }

    public static void printStackTrace(Throwable e) {
        if (logEnabled && e != null) {
            Log.w("LogX", String.valueOf(e), e);
        }
    }
}
