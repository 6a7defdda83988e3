package com.xy103.utils;

import android.util.Log;

/**
 * Error-level log under one tag.
 */
public class LogHelper {
    private static final String TAG = "xy103";

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
