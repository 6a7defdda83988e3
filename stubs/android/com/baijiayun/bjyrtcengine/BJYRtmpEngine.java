/*
 * Stand-in for the Baijiayun RTC SDK's RTMP engine (com.baijiayun.bjyrtcengine.BJYRtmpEngine),
 * which no registry serves here. This is a stand-in: a singleton that only remembers whether its
 * (absent) stream is stopped.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;

public class BJYRtmpEngine {

    private static BJYRtmpEngine sInstance;
    private boolean mStopped;

    public static synchronized BJYRtmpEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BJYRtmpEngine();
        }
        return sInstance;
    }

    public void stopOrRestartAvStream(boolean stop, Object callback) {
        mStopped = stop;
    }
}
