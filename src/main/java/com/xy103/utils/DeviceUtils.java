/*
 * Formats sizes for display and reads the screen width. getPrintSize divides by 1024 at each step
 * and keeps two decimals.
 */
package com.xy103.utils;

import android.content.Context;

import java.util.Locale;

public class DeviceUtils {

    /**
     * A byte count as B, KB, MB or GB text.
     */
    public static String getPrintSize(long size) {
        // Counts under 1024 get no decimals: 1023 gives "1023B", while 1536 goes on to "1.50KB".
        if (size < 1024) {
            return size + "B";
        }
        double value = size / 1024.0;
        if (value < 1024) {
            // Locale.CHINA keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.CHINA, "%.2fKB", value);
        }
        value = value / 1024.0;
        if (value < 1024) {
            return String.format(Locale.CHINA, "%.2fMB", value);
        }
        return String.format(Locale.CHINA, "%.2fGB", value / 1024.0);
    }

    /**
     * Screen width in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
