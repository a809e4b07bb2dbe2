package com.mivaro.dl.ebuy.dynamicload.internal;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

/**
 * A loaded plug-in APK: its package name and path, the class loader for its code, and the
 * AssetManager and Resources for its resources.
 */
public class DLPluginPackage {

    public String packageName;

    public String path;

    public DexClassLoader classLoader;

    public AssetManager assetManager;

    public Resources resources;

    public PackageInfo packageInfo;

    public DLPluginPackage(String packageName, String path, DexClassLoader loader,
                           AssetManager assetManager, Resources resources, PackageInfo packageInfo) {
        this.packageName = packageName;
        this.path = path;
        this.classLoader = loader;
        this.assetManager = assetManager;
        this.resources = resources;
        this.packageInfo = packageInfo;
    }

    /**
     * The first activity the plug-in declares, or null when it declares none.
     */
    public String getDefaultActivity() {
        if (packageInfo.activities != null && packageInfo.activities.length > 0) {
            return packageInfo.activities[0].name;
        }
        return null;
    }
}
