/*
 * Stand-in for the Baijiayun video player implementation, which no registry serves here. This is a
 * stand-in: it decodes nothing. It keeps the video id and token, the state and the position (in
 * seconds, running with the clock while playing), remembers where each video was left when
 * break-point play is on, pauses with its screen unless background audio is on, and releases itself
 * when its screen is destroyed.
 */
package com.baijiayun.videoplayer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.os.SystemClock;

import com.baijiayun.videoplayer.listeners.OnPlayerStateChangeListener;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJYVideoPlayer implements IBJYVideoPlayer, LifecycleObserver {

    /**
     * Where each video was left, by video id, for break-point play.
     */
    private static final Map<Long, Integer> breakPoints = new HashMap<>();

    private final boolean supportBackgroundAudio;
    private final boolean supportBreakPointPlay;
    private final List<OnPlayerStateChangeListener> stateListeners = new ArrayList<>();
    private BJYPlayerView playerView;
    private long videoId;
    private String token;
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    private int position;
    private long playStartedAt;

    BJYVideoPlayer(boolean supportBackgroundAudio, boolean supportBreakPointPlay) {
        this.supportBackgroundAudio = supportBackgroundAudio;
        this.supportBreakPointPlay = supportBreakPointPlay;
    }

    @Override
    public void bindPlayerView(BJYPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void setupOnlineVideoWithId(long videoId, String token) {
        saveBreakPoint();
        this.videoId = videoId;
        this.token = token;
        Integer breakPoint = breakPoints.get(videoId);
        position = supportBreakPointPlay && breakPoint != null ? breakPoint : 0;
        setStatus(PlayerStatus.STATE_PREPARED);
    }

    @Override
    public long getVideoId() {
        return videoId;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void play() {
        if (token == null || status == PlayerStatus.STATE_STARTED || status == PlayerStatus.STATE_RELEASED) {
            return;
        }
        playStartedAt = SystemClock.uptimeMillis();
        setStatus(PlayerStatus.STATE_STARTED);
    }

    @Override
    public void pause() {
        if (status != PlayerStatus.STATE_STARTED) {
            return;
        }
        position = getCurrentPosition();
        setStatus(PlayerStatus.STATE_PAUSED);
    }

    @Override
    public void stop() {
        if (status == PlayerStatus.STATE_IDLE || status == PlayerStatus.STATE_RELEASED) {
            return;
        }
        saveBreakPoint();
        position = 0;
        setStatus(PlayerStatus.STATE_STOPPED);
    }

    @Override
    public void seek(int position) {
        this.position = Math.max(0, position);
        playStartedAt = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return status == PlayerStatus.STATE_STARTED;
    }

    @Override
    public int getCurrentPosition() {
        if (status != PlayerStatus.STATE_STARTED) {
            return position;
        }
        return position + (int) ((SystemClock.uptimeMillis() - playStartedAt) / 1000);
    }

    @Override
    public int getDuration() {
        // Always 0 in this stub, as no video is loaded; the Baijiayun player reports the length of
        // the video once it knows it.
        return 0;
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return status;
    }

    @Override
    public void addOnPlayerStateChangeListener(OnPlayerStateChangeListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void release() {
        if (status == PlayerStatus.STATE_RELEASED) {
            return;
        }
        saveBreakPoint();
        setStatus(PlayerStatus.STATE_RELEASED);
        stateListeners.clear();
        playerView = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onScreenPause() {
        if (!supportBackgroundAudio) {
            pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onScreenDestroy() {
        release();
    }

    private void saveBreakPoint() {
        if (supportBreakPointPlay && token != null) {
            breakPoints.put(videoId, getCurrentPosition());
        }
    }

    private void setStatus(PlayerStatus status) {
        this.status = status;
        for (OnPlayerStateChangeListener listener : new ArrayList<>(stateListeners)) {
            listener.onStatusChange(status);
        }
    }
}
