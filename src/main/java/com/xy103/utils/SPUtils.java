/*
 * A static wrapper over one private preferences file. Every method goes through the single sp
 * field set by initSP, and strings and booleans are kept under their own typed keys.
 */
package com.xy103.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage in the app's shared preferences. initSP must run first (MyApplication).
 */
public class SPUtils {
    private static final String SP_NAME = "xy103_edu";
    private static SharedPreferences sp;

    public static void initSP(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, String value) {
        // apply updates memory at once, so a getData right after sees the value. The disk write
        // happens in the background.
        sp.edit().putString(key, value).apply();
    }

    public static void saveData(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static String getData(String key, String defValue) {
        // Reading a key stored with the other type throws ClassCastException.
        return sp.getString(key, defValue);
    }

    public static boolean getData(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
