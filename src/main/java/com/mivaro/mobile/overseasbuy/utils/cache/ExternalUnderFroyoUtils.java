package com.mivaro.mobile.overseasbuy.utils.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache folders before Android 2.2, which has no getExternalCacheDir: the same place is built by
 * hand (Android/data/PACKAGE/cache on external storage).
 */
public class ExternalUnderFroyoUtils {

    /**
     * uniqueName under Android/data/PACKAGE/cache on external storage while it is mounted, else
     * under the app's internal cache dir. The folder is not created here.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File base;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data"
                    + File.separator + context.getPackageName() + File.separator + "cache");
        } else {
            base = context.getCacheDir();
        }
        return new File(base, uniqueName);
    }
}
