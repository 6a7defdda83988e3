/*
 * Stand-in for the Baijiayun video player interface (com.baijiayun.videoplayer.IBJYVideoPlayer),
 * which no registry serves here. This is a stand-in: the player decodes nothing; it keeps the video
 * it was given (id and token), its state and its position, which runs with the clock while playing.
 */
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.listeners.OnPlayerStateChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

public interface IBJYVideoPlayer {

    void bindPlayerView(BJYPlayerView playerView);

    /**
     * Sets up the online video to play; playback starts with play().
     */
    void setupOnlineVideoWithId(long videoId, String token);

    long getVideoId();

    String getToken();

    void play();

    void pause();

    void stop();

    /**
     * @param position in seconds
     */
    void seek(int position);

    boolean isPlaying();

    /**
     * @return the play position, in seconds
     */
    int getCurrentPosition();

    /**
     * @return the length of the video in seconds, 0 while unknown
     */
    int getDuration();

    PlayerStatus getPlayerStatus();

    void addOnPlayerStateChangeListener(OnPlayerStateChangeListener listener);

    void release();
}
