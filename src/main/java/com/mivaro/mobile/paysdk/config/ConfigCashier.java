/*
 * Process-wide singleton holding cashier settings: the environment name, the app being shown, and
 * the debug and monitor flags. Each setter returns the same instance so calls chain, as in
 * getInstance().setEnvironment("sit").setDebug(true).
 */
package com.mivaro.mobile.paysdk.config;

/**
 * 收银台配置信息
 *
 */
public class ConfigCashier {

    private static ConfigCashier instance = new ConfigCashier();
    //环境配置
    private String environment = "prd";
    //默认为 EPA
    private AccessApp accessApp = AccessApp.EPA;
    private boolean debug = false;
    private boolean monitor = false;

    private ConfigCashier() {
    }

    public static ConfigCashier getInstance() {
        return instance;
    }

    public AccessApp getAccessApp() {
        return accessApp;
    }

    public ConfigCashier setAccessApp(AccessApp accessApp) {
        this.accessApp = accessApp;
        return instance;
    }

    /**
     * Affects ConfigNetwork only if called before that class is first loaded. After that,
     * ConfigNetwork.getInstance().setUrl has to be called with the same name.
     */
    public ConfigCashier setEnvironment(String environment) {
        this.environment = environment;
        return instance;
    }

    public ConfigCashier setDebug(boolean debug) {
        this.debug = debug;
        return instance;
    }

    public String getEnvironment() {
        return environment;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Whether payment timings are recorded (SDKUtils.startSdkMonitor). */
    public boolean isMonitor() {
        return monitor;
    }
}
