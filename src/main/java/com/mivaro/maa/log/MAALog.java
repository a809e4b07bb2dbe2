package com.mivaro.maa.log;

import android.util.Log;

/**
 * Log output of the acceleration module; prints only after setPrintLog(true)
 * (GlobalContext.setContext passes the debug flag).
 */
public class MAALog {

    private static boolean printLog = false;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void i(String tag, String msg) {
        if (printLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (printLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
