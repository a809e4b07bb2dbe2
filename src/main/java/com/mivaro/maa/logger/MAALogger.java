/*
 * Writes error and debug lines to the Android log under a shared tag, but only while the static
 * enabled flag is true, and that flag starts false.
 */
package com.mivaro.maa.logger;

import android.util.Log;

import com.mivaro.statistics.tools.Logger;

public final class MAALogger extends Thread {
    public static final String tag = Logger.LOG_TAG;
    public static boolean enabled = false;

    private static String buildPrefix(String module) {
        // For module "net" the prefix is "[MAALog][net]: ".
        return String.format("[MAALog][%s]: ", module);
    }

    public static void error(String module, String msg) {
        if (enabled) {
            Log.e(tag, buildPrefix(module) + msg);
        }
    }

    public static void error(String module, String msg, Throwable ex) {
        if (enabled) {
            Log.e(tag, buildPrefix(module) + msg, ex);
        }
    }

    /**
     * Affects every later call, since the flag is static.
     */
    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void debug(String module, String msg) {
        if (enabled) {
            Log.d(tag, buildPrefix(module) + msg);
        }
    }
}
