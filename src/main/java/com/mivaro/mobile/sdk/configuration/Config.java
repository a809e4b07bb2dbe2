package com.mivaro.mobile.sdk.configuration;

import com.mivaro.mobile.sdk.persistent.IPersistentStore;

/**
 * Base of the app's configuration: what the SDK asks of the running app. A subclass registers
 * itself in instance when it is built.
 */
public abstract class Config {

    /** The config built last; subclasses cast it in their getInstance. */
    protected static Config instance;

    public abstract String getVersion();

    public abstract String getAppProperty(String key);

    public abstract IPersistentStore getPersistentStore();

    public abstract int getPixelsPerInch();

    /**
     * Scale of a dp in pixels; 1.0 (a 160 dpi screen) unless a subclass reads the device's.
     */
    public double getScreenDensityScale() {
        return 1.0;
    }

    /**
     * Name of the active network; "Unknown" unless a subclass can read it.
     */
    public String getNetworkType() {
        return "Unknown";
    }
}
