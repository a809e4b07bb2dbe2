package com.mivaro.dl.ebuy.dynamicload.internal;

import android.content.Intent;

/**
 * Intent for a plug-in activity: names the plug-in's package and the activity class inside it.
 * The class may be given in full or relative to the package (".ui.MainActivity"); DLPluginManager
 * expands it and puts both names into the extras before starting the proxy.
 */
public class DLIntent extends Intent {

    private String mPluginPackage;

    private String mPluginClass;

    public DLIntent() {
        super();
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public void setPluginPackage(String pluginPackage) {
        this.mPluginPackage = pluginPackage;
    }

    public String getPluginClass() {
        return mPluginClass;
    }

    public void setPluginClass(String pluginClass) {
        this.mPluginClass = pluginClass;
    }
}
