/*
 * Stand-in for the Baijiayun RTC SDK's engine-adapter base class
 * (com.baijiayun.bjyrtcengine.BaseAdapter), which no registry serves here. This is a stand-in: the
 * fields and the two helpers BJYRtcAdapter inherits, and the methods it overrides.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcsdk.BJYVideoEncConfig;

import java.util.List;
import java.util.Map;

public abstract class BaseAdapter {

    /** Values read from a room's "webrtc_ext" map by parseWebrtcExt. */
    public static class WebRTCExtParams {
        public int videoKeyframeInterval = 0;
        public boolean enableAutoSwitch = false;
        public int autoSwitchThreshold = 0;
    }

    protected Context mContext;
    protected boolean mSelfPublished = false;
    protected boolean isVideoAttached = false;
    protected boolean isAudioAttached = false;
    protected BJYVideoEncConfig mVideoEncConfig;
    protected String mToken = "";
    protected String mLocalUserId = "";
    protected String mUserNumber = "";
    protected BJYRtcEventObserver mRtcEventObserver;
    protected WebRTCExtParams mWebRTCExtParams = new WebRTCExtParams();
    protected BJYRtcCommon.VideoEncMirrorMode mVideoEncMirrorMode = BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR;

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /** Keys: videoKeyframeInterval, enableAutoSwitch, autoSwitchThreshold; absent keys keep their value. */
    protected void parseWebrtcExt(Map<String, Object> webrtcExt) {
        Object v = webrtcExt.get("videoKeyframeInterval");
        if (v != null) mWebRTCExtParams.videoKeyframeInterval = (int) Double.parseDouble(String.valueOf(v));
        v = webrtcExt.get("enableAutoSwitch");
        if (v != null) mWebRTCExtParams.enableAutoSwitch = Boolean.parseBoolean(String.valueOf(v));
        v = webrtcExt.get("autoSwitchThreshold");
        if (v != null) mWebRTCExtParams.autoSwitchThreshold = (int) Double.parseDouble(String.valueOf(v));
    }

    public BJYRtcCommon.VideoEncMirrorMode getEncVideoMirrorMode() {
        return mVideoEncMirrorMode;
    }

    public abstract boolean isPublished();
    public abstract boolean setBlockConfig(List<Map<String, Object>> engineParams);
    public abstract boolean initEngine(Map<String, Object> engineParams);
    public abstract void phoneStateChanged(boolean bInCalling);
    public abstract void setRtcLagConfigs(int frame, int loss, int frameDomain, int lossDomain);
    public abstract String getSdkVersion();
    public abstract void dispose();
    public abstract boolean isH264VideoCodecSupported();
    public abstract boolean doTest();
    public abstract String getMediaServers();
    public abstract boolean switchMediaServer(String serverAddress);
    public abstract int joinRoom(Map<String, Object> roomInfo);
    public abstract void publish(boolean pubAudio, boolean pubVideo);
    public abstract void unpublish();
    public abstract boolean getRemoteStreamStatus(String uid, int sType);
    public abstract void subscribe(String uid, boolean subAudio, boolean subVideo, int type);
    public abstract void unsubscribe(String uid, int type);
    public abstract void play(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sType);
    public abstract int muteLocalMic(boolean bMute);
    public abstract int muteLocalCamera(boolean bMute);
    public abstract int enableSpeakerphone(boolean enable);
    public abstract int switchCamera();
    public abstract void setRtcEngineObserver(BJYRtcEventObserver rtcEngineObserver);
    public abstract void startPreview(BJYRtcEngine.BJYVideoCanvas canvas);
    public abstract void stopPreview();
    public abstract BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean surfaceRenderer);
    public abstract void muteRemoteAudio(String uid, boolean bMute, int type);
    public abstract void muteRemoteVideo(String uid, boolean bMute, int type);
    public abstract void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int type);
    public abstract void muteAllRemoteAudio(boolean bMute);
    public abstract void muteAllRemoteVideo(boolean bMute);
    public abstract void changeVideoResolutionByLevel(int level);
    public abstract void changeVideoResolutionByLevel(int width, int height);
    public abstract void saveScreenshot(String uid, int sType);
    public abstract boolean isVideoAttached();
    public abstract boolean isAudioAttached();
    public abstract void enableLogReport(boolean enable);
    public abstract void setLocalVideoMirror(boolean bMirror);
    public abstract void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mode);
    public abstract int enableDualStreamMode(boolean enabled);
    public abstract boolean isFrontCamera();
}
