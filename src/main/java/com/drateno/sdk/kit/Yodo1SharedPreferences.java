/*
 * Stores SDK settings in one private preferences file, with typed getters that give false, 0 or
 * null when a key is absent, and setters that each write a single key.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file; missing values read as false / 0 / null.
 */
public class Yodo1SharedPreferences {

    private static final String NAME = "drateno_sdk_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key stored with another type makes these getters throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void put(Context context, String key, boolean value) {
        // apply() writes in the background and returns at once; a read right after sees the new
        // value from memory, but a crash can lose it before it reaches disk.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }
}
