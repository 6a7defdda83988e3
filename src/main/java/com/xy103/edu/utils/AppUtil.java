package com.xy103.edu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads facts about the installed app.
 */
public class AppUtil {

    /**
     * The versionName of this package, or "" when the package manager cannot find it.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
