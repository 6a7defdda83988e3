// Stand-in for the JAnalytics SDK's cn.jiguang.analytics.android.api.JAnalyticsInterface (SDK not served here): a no-op with only the members the app calls.
package cn.jiguang.analytics.android.api;

import android.content.Context;

/**
 * Analytics reporting is a service that cannot be had here: every call does nothing.
 */
public class JAnalyticsInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void initCrashHandler(Context context) {
    }
}
