/*
 * Stand-in for the Baijiayun replay container (com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer),
 * which no registry serves here. This is a stand-in: a plain FrameLayout without the SDK's own
 * controls; it keeps the room, the listeners and the full-window state it is told.
 */
package com.baijiayun.videoplayer.ui.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.videoplayer.event.BundlePool;
import com.baijiayun.videoplayer.ui.listener.OnComponentEventListener;
import com.baijiayun.videoplayer.ui.listener.OnRetryEnterRoomCallback;

public class BJYPlaybackContainer extends FrameLayout {

    private PBRoom room;
    private OnComponentEventListener componentEventListener;
    private OnRetryEnterRoomCallback retryEnterRoomCallback;
    private boolean fullWindow;

    public BJYPlaybackContainer(Context context) {
        super(context);
    }

    public BJYPlaybackContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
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
