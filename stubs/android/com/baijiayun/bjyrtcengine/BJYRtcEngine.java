/*
 * Stand-in for the Baijiayun RTC SDK's engine (com.baijiayun.bjyrtcengine.BJYRtcEngine), which no
 * registry serves here. This is a stand-in: only its video canvas, as BJYRtcAdapter uses it.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.view.View;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

public class BJYRtcEngine {

    /** A video player and the layout that holds its render view. */
    public static class BJYVideoCanvas {
        public VideoPlayer mVideoPlayer;
        public View mCanvas;
        private int mSessionType;

        public BJYVideoCanvas(Context context, boolean surfaceRenderer, BJYRtcCommon.BJYEngineType engineType) {
            mVideoPlayer = new VideoPlayer(context);
        }

        public void setSessionType(int sessionType) {
            mSessionType = sessionType;
        }

        public int getSessionType() {
            return mSessionType;
        }

        public View getRenderView() {
            return mVideoPlayer.getView();
        }

        public void dispose() {
            mVideoPlayer.dispose();
        }
    }
}
