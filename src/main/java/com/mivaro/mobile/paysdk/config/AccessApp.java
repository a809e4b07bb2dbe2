/*
 * Lists the apps the cashier can be shown for, pairing each numeric appId from 1 to 5 with a
 * display name. getAppName maps an id back to its name.
 */
package com.mivaro.mobile.paysdk.config;

/**
 * 服务方需要在收银台展示的应用
 *
 */
public enum AccessApp {
    EPA(1, "星河钱包"),
    SNEG(2, "星河商城"),
    SNTV(3, "星河电视"),
    SNHL(4, "星河通信"),
    SNSL(5, "星河出行");
    private int appId;
    private String appName;

    AccessApp(int appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    /**
     * Scans values() in declaration order and returns the name of the first constant whose appId
     * matches. For example, 3 gives the SNTV name, and an id matching no constant returns null.
     */
    public static String getAppName(int appId) {
        for (AccessApp c : AccessApp.values()) {
            if (c.getAppId() == appId) {
                return c.appName;
            }
        }
        return null;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Changes the enum constant itself, so every holder of that constant, and every later
     * getAppName lookup, sees the new id.
     */
    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
