// Stand-in for utilcode's com.blankj.utilcode.util.Utils (the served 1.30.7 is AndroidX and lacks init(Context)): only the members the app calls.
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application for later use.
 */
public final class Utils {
    private static Application sApplication;

    private Utils() {
    }

    public static void init(Context context) {
        if (context != null) {
            sApplication = (Application) context.getApplicationContext();
        }
    }

}
