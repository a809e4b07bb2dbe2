package com.mivaro.mobile.overseasbuy.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's installed version.
 */
public class VersionUtils {

    /** versionName of the installed app, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
