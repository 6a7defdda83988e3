package com.xy103.utils;

import android.content.Context;

/**
 * Holds the application context and the debug flag, set once from MyApplication.
 */
public class UtilContext {
    private static Context mContext;
    private static boolean mDebug;

    public static void init(Context context, boolean debug) {
        mContext = context.getApplicationContext();
        mDebug = debug;
    }

    public static Context getContext() {
        return mContext;
    }

    public static boolean isDebug() {
        return mDebug;
    }
}
