/*
 * A FrameLayout over the video, holding a bottom control bar with buttons, a time label and a seek
 * bar. The bar reads and drives the VideoLayout given to setVideoLayout; until then the overlay is
 * gone, and its listeners rely on mVideoLayout being set. A click on the overlay toggles the bar.
 * show refreshes the play and fullscreen labels and starts mUpdateProgress, which reposts itself
 * each second while the bar is visible and the view attached. During a drag, mDragging keeps the
 * refresh from moving the thumb, and release seeks to the chosen value. format reads its values as
 * seconds.
 */
package com.xy103.edu.widget.universalvideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Control bar laid over a VideoLayout: play or pause, the position (and length when known), a
 * seek bar and a fullscreen switch. It stays hidden until a VideoLayout takes it with
 * setMediaController; then a tap on the video shows or hides the bar, and the position refreshes
 * every second while it is shown.
 */
public class UniversalMediaController extends FrameLayout {

    private VideoLayout mVideoLayout;
    private LinearLayout mBar;
    private TextView mPlayButton;
    private TextView mTimeText;
    private SeekBar mSeekBar;
    private TextView mFullscreenButton;
    /**
     * True while the thumb is dragged; updateProgress then leaves the seek bar and label alone.
     */
    private boolean mDragging;

    private final Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Stops reposting once the bar is hidden or the view detached; show starts it again.
            if (mBar.getVisibility() == VISIBLE && isAttachedToWindow()) {
                postDelayed(this, 1000);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVisibility(GONE);
        int padding = dp(8);

        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setBackgroundColor(0x99000000);
        mBar.setPadding(padding, 0, padding, 0);
        // Taps on the bar stay on the bar and do not hide it.
        mBar.setClickable(true);

        mPlayButton = newButton(context, "播放");
        mPlayButton.setOnClickListener(v -> {
            // Shows the bar again so the button label follows the new play state.
            mVideoLayout.togglePlay();
            show();
        });
        mBar.addView(mPlayButton);

        mTimeText = newButton(context, "00:00");
        mBar.addView(mTimeText);

        mSeekBar = new SeekBar(context);
        // Stays disabled until updateProgress sees a positive length and a video.
        mSeekBar.setEnabled(false);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // During a drag only the label follows the thumb; nothing seeks until release.
                    mTimeText.setText(timeText(progress, seekBar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // The seek value is the bar's progress, in the same unit as getDuration and
                // getCurrentPosition.
                mVideoLayout.seekTo(seekBar.getProgress());
                // Must run after mDragging is cleared, or it would return at once.
                updateProgress();
            }
        });
        mBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mFullscreenButton = newButton(context, "全屏");
        mFullscreenButton.setOnClickListener(v -> mVideoLayout.setFullscreen(!mVideoLayout.isFullscreen()));
        mBar.addView(mFullscreenButton);

        // The bar is 40 dp high and pinned to the bottom of the overlay.
        addView(mBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        setOnClickListener(v -> {
            if (mBar.getVisibility() == VISIBLE) {
                mBar.setVisibility(GONE);
                // Stops the timer along with hiding the bar.
                removeCallbacks(mUpdateProgress);
            } else {
                show();
            }
        });
    }

    void setVideoLayout(VideoLayout videoLayout) {
        mVideoLayout = videoLayout;
        // The overlay becomes visible so it can take taps, but the bar stays hidden until the
        // first tap.
        setVisibility(VISIBLE);
        mBar.setVisibility(GONE);
    }

    /**
     * Shows the bar with the current state and keeps its position fresh.
     */
    void show() {
        mBar.setVisibility(VISIBLE);
        updatePlayState();
        updateFullscreen();
        // Removing before posting keeps a single timer chain when show is called again and again.
        removeCallbacks(mUpdateProgress);
        post(mUpdateProgress);
    }

    void updatePlayState() {
        mPlayButton.setText(mVideoLayout.isPlaying() ? "暂停" : "播放");
        updateProgress();
    }

    void updateFullscreen() {
        mFullscreenButton.setText(mVideoLayout.isFullscreen() ? "退出全屏" : "全屏");
    }

    private void updateProgress() {
        if (mDragging) {
            return;
        }
        int duration = mVideoLayout.getDuration();
        int position = mVideoLayout.getCurrentPosition();
        mSeekBar.setEnabled(duration > 0 && mVideoLayout.hasVideo());
        // A length of zero or less gives max 0, and progress is capped at max: duration -1 with
        // position 5 gives max 0, progress 0 and label "00:05".
        mSeekBar.setMax(Math.max(duration, 0));
        mSeekBar.setProgress(Math.min(position, Math.max(duration, 0)));
        mTimeText.setText(timeText(position, duration));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it does not run on a detached view.
        removeCallbacks(mUpdateProgress);
    }

    /**
     * "mm:ss", or "mm:ss/mm:ss" when the length is known; hours are added past 60 minutes.
     */
    private static String timeText(int position, int duration) {
        // Position 75 with duration 3725 gives "01:15/1:02:05".
        return duration > 0 ? format(position) + "/" + format(duration) : format(position);
    }

    private static String format(int seconds) {
        int hours = seconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds % 3600 / 60, seconds % 60);
        }
        // Reached only below 3600, so minutes stay under 60.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private TextView newButton(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(8), 0, dp(8), 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return textView;
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 8 dp at density 1.33 is 10.64, giving 11 rather
        // than 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
