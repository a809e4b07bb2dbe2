package com.mivaro.mobile.paysdk.pay.common.utils;

import com.mivaro.mobile.paysdk.CashierApplication;

/**
 * Reads the SDK's strings and colours through the application set on CashierApplication.
 */
public class ResUtil {

    public static String getString(int resId) {
        return CashierApplication.getInstance().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return CashierApplication.getInstance().getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return CashierApplication.getInstance().getResources().getColor(resId);
    }
}
