package com.mivaro.dl.ebuy.dynamicload.config;

/**
 * Reads the app's stored settings (the "EbuyPreferences" kept by SuningEBuyConfig, e.g. the
 * chosen "city").
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stored text under the key, or defValue when none is stored.
     */
    public String getString(String key, String defValue) {
        return SuningEBuyConfig.getInstance().getPreferencesVal(key, defValue);
    }
}
