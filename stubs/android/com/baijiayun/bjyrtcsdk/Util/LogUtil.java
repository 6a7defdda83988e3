/*
 * Stand-in for the Baijiayun RTC SDK's logger (com.baijiayun.bjyrtcsdk.Util.LogUtil), which no
 * registry serves here. This is a stand-in: it writes to android.util.Log and keeps no log file.
 */
package com.baijiayun.bjyrtcsdk.Util;

import android.content.Context;
import android.util.Log;

public class LogUtil {

    public static void intializeLogUtil(Context context, int level, boolean enableLogcat, boolean enableLogFile) {
    }

    public static void cleanLogFile() {
    }

    public static void setAbsPath(long time, String roomId, String uid) {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg, boolean toFile, Exception e) {
        Log.d(tag, msg, e);
    }
}
