package com.mivaro.mobile.overseasbuy.utils.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache folders on Android 2.2 and later, where the system names the app's external cache dir.
 */
public class ExternalOverFroyoUtils {

    /**
     * uniqueName under the app's external cache dir while external storage is mounted, else under
     * its internal cache dir. The folder is not created here.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, uniqueName);
    }
}
