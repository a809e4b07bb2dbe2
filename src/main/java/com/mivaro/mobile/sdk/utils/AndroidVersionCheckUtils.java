package com.mivaro.mobile.sdk.utils;

import android.os.Build;

public class AndroidVersionCheckUtils {

    /** True on Android 2.3 (API 9) and later. */
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
