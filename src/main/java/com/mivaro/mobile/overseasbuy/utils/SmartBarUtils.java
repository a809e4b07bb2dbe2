package com.mivaro.mobile.overseasbuy.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Meizu SmartBar: devices whose action-bar tabs sit at the bottom of the screen.
 */
public class SmartBarUtils {

    /**
     * True when the system reports (through Build.hasSmartBar, which only Meizu's system has)
     * that a SmartBar shows the action-bar tabs at the bottom; false on other devices.
     */
    public static boolean findActionBarTabsShowAtBottom() {
        try {
            Method m = Build.class.getMethod("hasSmartBar");
            return Boolean.TRUE.equals(m.invoke(null));
        } catch (Exception e) {
            return false;
        }
    }
}
