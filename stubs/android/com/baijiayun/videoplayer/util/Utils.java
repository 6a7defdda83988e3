/*
 * Stand-in for the Baijiayun video player's helpers (com.baijiayun.videoplayer.util.Utils), which
 * no registry serves here. This is a stand-in.
 */
package com.baijiayun.videoplayer.util;

import android.content.Context;

public class Utils {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
