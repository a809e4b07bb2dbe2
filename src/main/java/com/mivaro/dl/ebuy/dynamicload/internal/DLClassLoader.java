package com.mivaro.dl.ebuy.dynamicload.internal;

import android.content.Context;

import dalvik.system.DexClassLoader;

/**
 * Class loader for a plug-in APK. The optimised dex goes to the app's private "dex" directory
 * (app_dex), where DLPluginManager looks for it.
 */
public class DLClassLoader extends DexClassLoader {

    private DLClassLoader(String dexPath, String optimizedDirectory, String libraryPath,
                          ClassLoader parent) {
        super(dexPath, optimizedDirectory, libraryPath, parent);
    }

    /**
     * A new loader on every call, so a plug-in loaded again after an update gets its new code.
     */
    public static DLClassLoader getClassLoader(String dexPath, Context context, ClassLoader parentLoader) {
        String dexOutputPath = context.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
        return new DLClassLoader(dexPath, dexOutputPath, null, parentLoader);
    }
}
