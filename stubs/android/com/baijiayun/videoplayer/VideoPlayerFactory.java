/*
 * Stand-in for the Baijiayun video player factory (com.baijiayun.videoplayer.VideoPlayerFactory),
 * which no registry serves here. This is a stand-in: it builds the stand-in player (which has no
 * end of video, so looping is only kept).
 */
package com.baijiayun.videoplayer;

import android.arch.lifecycle.Lifecycle;
import android.content.Context;

public class VideoPlayerFactory {

    public static class Builder {
        private Context context;
        private Lifecycle lifecycle;
        private boolean supportBackgroundAudio;
        private boolean supportLooping;
        private boolean supportBreakPointPlay;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder setSupportBackgroundAudio(boolean supportBackgroundAudio) {
            this.supportBackgroundAudio = supportBackgroundAudio;
            return this;
        }

        public Builder setSupportLooping(boolean supportLooping) {
            this.supportLooping = supportLooping;
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean supportBreakPointPlay) {
            this.supportBreakPointPlay = supportBreakPointPlay;
            return this;
        }

        public IBJYVideoPlayer build() {
            BJYVideoPlayer player = new BJYVideoPlayer(supportBackgroundAudio, supportBreakPointPlay);
            if (lifecycle != null) {
                lifecycle.addObserver(player);
            }
            return player;
        }
    }
}
