package com.mivaro.statistics.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics store: string values under keys, kept in the app's shared preferences so queued
 * records survive a restart. A missing key reads as "". Records added with append are joined with
 * "#@#", the record separator of the upload format.
 */
public final class DataCache {

    static final String RECORD_SEPARATOR = "#@#";
    private static final String PREFS_NAME = "sn_statistics_cache";
    private static DataCache instance;

    private final SharedPreferences prefs;

    private DataCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first context given opens the store; later calls return the same instance.
     */
    public static synchronized DataCache getInstance(Context context) {
        if (instance == null) {
            instance = new DataCache(context);
        }
        return instance;
    }

    /**
     * Joins a record onto text held in memory, with the same separator as append; an empty or
     * null text gives the record alone. name only labels the debug line.
     */
    static String appendToCache(String name, String current, String record) {
        String result = (current == null || current.length() == 0) ? record : current + RECORD_SEPARATOR + record;
        Logger.debug("appendToCache " + name + ": " + record);
        return result;
    }

    /** The stored value, or "" when the key is absent. */
    public String get(String key) {
        return prefs.getString(key, "");
    }

    /** The stored value, or def when the key is absent. */
    public String getOrDefault(String key, String def) {
        return prefs.getString(key, def);
    }

    public synchronized void put(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public synchronized void remove(String key) {
        prefs.edit().remove(key).commit();
    }

    /**
     * Adds one record after those already under key.
     */
    public synchronized void append(String key, String record) {
        put(key, appendToCache(key, get(key), record));
    }

    /**
     * A flag that reads true until clearFlag is called for it, e.g. "isFirstIn".
     */
    public boolean getFlag(String key) {
        return prefs.getBoolean(key, true);
    }

    public synchronized void clearFlag(String key) {
        prefs.edit().putBoolean(key, false).commit();
    }
}
