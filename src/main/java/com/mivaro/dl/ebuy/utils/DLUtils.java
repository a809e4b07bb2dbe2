package com.mivaro.dl.ebuy.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mivaro.dl.ebuy.dynamicload.SuningDLProxyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 插件工具类
 */
public class DLUtils {

    /**
     * Package info of an APK file with its activities, or null when the file is missing or is no
     * APK.
     */
    public static PackageInfo getPackageInfo(Context context, String apkFilepath) {
        return context.getPackageManager().getPackageArchiveInfo(apkFilepath,
                PackageManager.GET_ACTIVITIES);
    }

    /**
     * True when the top activity of the app's front task is one of the plug-in proxies, that is a
     * plug-in screen is on show.
     */
    public static boolean isPluginShowing(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        if (top == null) {
            return false;
        }
        try {
            Class<?> clazz = Class.forName(top.getClassName(), false, context.getClassLoader());
            return SuningDLProxyActivity.class.isAssignableFrom(clazz);
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Writes the stream into the file, replacing what it held, and closes the stream.
     */
    public static void copy(InputStream in, File out) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            if (os != null) {
                os.close();
            }
            in.close();
        }
    }
}
