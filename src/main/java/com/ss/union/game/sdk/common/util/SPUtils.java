/*
 * Wraps SharedPreferences files by name, caching one wrapper per name in a static map so every
 * caller of a name shares it. Writes use apply(), so they reach disk in the background while a
 * read right after already sees the new value. clearAll empties each file opened through this
 * class in this process.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named SharedPreferences store. getInstance() is the SDK's default store "lg_sdk_sp".
 */
public class SPUtils {

    private static final String DEFAULT_NAME = "lg_sdk_sp";
    private static final Map<String, SPUtils> INSTANCES = new HashMap<>();

    private final String name;
    private final int mode;

    private SPUtils(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    public static SPUtils getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    public static SPUtils getInstance(String name) {
        return getInstance(name, Context.MODE_PRIVATE);
    }

    /**
     * The map is keyed by name only: once a name is cached, a later call with another mode returns
     * the first wrapper and its mode.
     */
    public static synchronized SPUtils getInstance(String name, int mode) {
        SPUtils sp = INSTANCES.get(name);
        if (sp == null) {
            sp = new SPUtils(name, mode);
            INSTANCES.put(name, sp);
        }
        return sp;
    }

    /**
     * Clears the default store and every store opened through SPUtils.
     */
    public static void clearAll() {
        // Ensures the default store is in the map, so it is cleared even if nothing opened it yet.
        getInstance();
        List<SPUtils> all;
        synchronized (SPUtils.class) {
            // Values are copied under the lock, so clearing runs without holding it while other
            // threads may add stores.
            all = new ArrayList<>(INSTANCES.values());
        }
        for (SPUtils sp : all) {
            sp.clear();
        }
    }

    // The preferences are fetched on each use, so a replaced application context is honoured.
    private SharedPreferences sp() {
        return GlobalApplicationUtils.getContext().getSharedPreferences(name, mode);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        return sp().getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }

    private void clear() {
        sp().edit().clear().apply();
    }
}
