/*
 * Wraps three native entry points and tracks in proxyReady whether the native side has been
 * initialised, so background-state updates reach native code only after setupMaa(true).
 */
package com.mivaro.maa.utils;

import com.mivaro.maa.logger.MAALogger;

public final class HookUtils {

    private static String logTag = HookUtils.class.getSimpleName();

    private static boolean proxyReady = false;

    private static native int startProxy(String server);

    private static native int maainit();

    private static native void setAppBckgroundFlag(int flag);

    public static int startHostProxy(String host) {
        return startProxy(host);
    }

    /**
     * true marks the proxy ready and returns the native init result as the port; false clears the
     * flag and returns -1 without calling native code.
     */
    public static int setupMaa(boolean b) {
        int port = -1;

        if(b) {
            proxyReady = true;
            port = maainit();
        } else {
            proxyReady = false;
        }

        return port;
    }

    public static void updateAppBackground(int flag) {
        if(proxyReady) {
            setAppBckgroundFlag(flag);
        } else {
            MAALogger.debug(logTag,"该函数依赖库未进行初始化");
        }
    }

}
