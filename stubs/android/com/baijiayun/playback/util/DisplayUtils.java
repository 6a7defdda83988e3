/*
 * Stand-in for the Baijiayun replay SDK's display helper (com.baijiayun.playback.util.DisplayUtils),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.playback.util;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
