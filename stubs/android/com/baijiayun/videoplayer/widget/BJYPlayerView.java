/*
 * Stand-in for the Baijiayun player view (com.baijiayun.videoplayer.widget.BJYPlayerView), which no
 * registry serves here. This is a stand-in: a plain FrameLayout, as the stand-in player draws nothing.
 */
package com.baijiayun.videoplayer.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class BJYPlayerView extends FrameLayout {

    public BJYPlayerView(Context context) {
        super(context);
    }
}
