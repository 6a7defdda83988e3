/*
 * Stand-in for the Baijiayun replay container (com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer),
 * which no registry serves here. This is a stand-in: a plain FrameLayout whose one control of its own,
 * the full-screen button, reports event -80006 to the listener; it keeps the room, the listeners
 * and the full-window state it is told.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.listener.OnComponentEventListener;
import com.baijiayun.videoplayer.ui.listener.OnRetryEnterRoomCallback;

public class BJYPlaybackContainer extends FrameLayout {

    private PBRoom room;
    private OnComponentEventListener componentEventListener;
    private OnRetryEnterRoomCallback retryEnterRoomCallback;
    private boolean fullWindow;
    private TextView fullScreenButton;

    public BJYPlaybackContainer(Context context) {
        this(context, null);
    }

    public BJYPlaybackContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullScreenButton = new TextView(context);
        fullScreenButton.setText("全屏");
        fullScreenButton.setTextColor(0xffffffff);
        fullScreenButton.setPadding(16, 8, 16, 8);
        fullScreenButton.setOnClickListener(v -> {
            if (componentEventListener != null) {
                componentEventListener.onReceiverEvent(-80006, null);
            }
        });
        addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
    }

    public void attachPBRoom(PBRoom room) {
        this.room = room;
    }

    public void setComponentEventListener(OnComponentEventListener listener) {
        componentEventListener = listener;
    }

    public void setRetryEnterRoomCallback(OnRetryEnterRoomCallback callback) {
        retryEnterRoomCallback = callback;
    }

    /**
     * -80006 carries the full-window state (BundlePool); other events have no control here to reach.
     */
    public void sendCustomEvent(int eventCode, Bundle bundle) {
        if (eventCode == -80006 && bundle != null) {
            fullWindow = bundle.getBoolean(BundlePool.BOOL_DATA);
            fullScreenButton.setText(fullWindow ? "退出全屏" : "全屏");
        }
    }

    public boolean checkNetState() {
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void addPPTView(View pptView, LayoutParams layoutParams) {
        addView(pptView, 0, layoutParams);
    }

    public boolean isFullWindow() {
        return fullWindow;
    }

    public void onDestroy() {
        room = null;
        componentEventListener = null;
        retryEnterRoomCallback = null;
    }
}
