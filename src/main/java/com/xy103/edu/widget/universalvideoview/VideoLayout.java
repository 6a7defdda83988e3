package com.xy103.edu.widget.universalvideoview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;

/**
 * Holds the Baijiayun player view and drives the player: starts a video by id and token, passes
 * play, pause, seek and fullscreen requests from its UniversalMediaController to the player, and
 * tells the screen through VideoViewCallback when fullscreen changes or the video ends.
 */
public class VideoLayout extends RelativeLayout {

    private IBJYVideoPlayer mVideoPlayer;
    private UniversalMediaController mMediaController;
    private VideoViewCallback mVideoViewCallback;
    private boolean mFullscreen;

    public VideoLayout(Context context) {
        super(context);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The controller shows the play state and position of this layout's player and sends the
     * user's taps back here.
     */
    public void setMediaController(UniversalMediaController controller) {
        mMediaController = controller;
        controller.setVideoLayout(this);
    }

    /**
     * The player whose view the screen has already added to this layout. Its state changes refresh
     * the controller; a stop at the end of the video is reported as a normal finish.
     */
    public void initVideoPlayer(IBJYVideoPlayer player) {
        mVideoPlayer = player;
        player.addOnPlayerStateChangeListener(status -> {
            if (mMediaController != null) {
                mMediaController.updatePlayState();
            }
            if (status == PlayerStatus.STATE_STOPPED && mVideoViewCallback != null) {
                mVideoViewCallback.onFinish(false);
            }
        });
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        mVideoViewCallback = callback;
    }

    /**
     * Sets up the online video with its id and token and plays it; the controller appears.
     */
    public void startVideo(long videoId, String token) {
        mVideoPlayer.setupOnlineVideoWithId(videoId, token);
        mVideoPlayer.play();
        if (mMediaController != null) {
            mMediaController.show();
        }
    }

    /**
     * Hides or restores the status bar, updates the controller's button and tells the screen,
     * which resizes the video area.
     */
    public void setFullscreen(boolean fullscreen) {
        mFullscreen = fullscreen;
        if (getContext() instanceof Activity) {
            if (fullscreen) {
                ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (mMediaController != null) {
            mMediaController.updateFullscreen();
        }
        if (mVideoViewCallback != null) {
            mVideoViewCallback.onScaleChange(fullscreen);
        }
    }

    boolean isFullscreen() {
        return mFullscreen;
    }

    boolean hasVideo() {
        return mVideoPlayer != null && mVideoPlayer.getToken() != null
                && mVideoPlayer.getPlayerStatus() != PlayerStatus.STATE_RELEASED;
    }

    boolean isPlaying() {
        return mVideoPlayer != null && mVideoPlayer.isPlaying();
    }

    /**
     * Pauses a playing video, plays any other.
     */
    void togglePlay() {
        if (!hasVideo()) {
            return;
        }
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        } else {
            mVideoPlayer.play();
        }
    }

    /**
     * In seconds.
     */
    int getCurrentPosition() {
        return mVideoPlayer == null ? 0 : mVideoPlayer.getCurrentPosition();
    }

    /**
     * In seconds, 0 while unknown.
     */
    int getDuration() {
        return mVideoPlayer == null ? 0 : mVideoPlayer.getDuration();
    }

    /**
     * In seconds.
     */
    void seekTo(int position) {
        if (hasVideo()) {
            mVideoPlayer.seek(position);
        }
    }

    /**
     * Told of fullscreen changes and of the end of playback.
     */
    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        /**
         * @param isError true when playback failed and the screen should close
         */
        void onFinish(boolean isError);
    }
}
