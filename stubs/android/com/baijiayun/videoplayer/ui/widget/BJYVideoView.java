/*
 * Stand-in for the Baijiayun video view (com.baijiayun.videoplayer.ui.widget.BJYVideoView), which
 * no registry serves here. This is a stand-in: a FrameLayout holding the player view that the player
 * it is given is bound to.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

public class BJYVideoView extends FrameLayout {

    private final BJYPlayerView playerView;
    private IBJYVideoPlayer player;

    public BJYVideoView(Context context) {
        this(context, null);
    }

    public BJYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new BJYPlayerView(context);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initPlayer(IBJYVideoPlayer player, boolean showController) {
        this.player = player;
        player.bindPlayerView(playerView);
    }

    public IBJYVideoPlayer getPlayer() {
        return player;
    }
}
