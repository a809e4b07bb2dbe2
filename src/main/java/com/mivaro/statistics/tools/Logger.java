package com.mivaro.statistics.tools;

import android.content.Context;
import android.util.Log;

/**
 * Log output of the statistics SDK, all under one tag. debug, warn and log print only while
 * debugEnabled is on (StatsCollector.setDebugMode); errors always print.
 */
public final class Logger {

    public static final String LOG_TAG = "SNStatistics";

    public static boolean debugEnabled = false;

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(LOG_TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        if (debugEnabled) {
            Log.w(LOG_TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(LOG_TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        if (debugEnabled) {
            Log.i(LOG_TAG, String.valueOf(msg));
        }
    }

    /**
     * Same as {@link #log(String)}, with the context's package name in front.
     */
    public static void log(Context context, String msg) {
        if (debugEnabled) {
            Log.i(LOG_TAG, (context == null ? "" : context.getPackageName() + ": ") + msg);
        }
    }
}
