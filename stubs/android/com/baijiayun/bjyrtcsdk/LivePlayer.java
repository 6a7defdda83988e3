/*
 * Stand-in for the Baijiayun RTC SDK's media engine (com.baijiayun.bjyrtcsdk.LivePlayer), which no
 * registry serves here. This is a stand-in: no camera, microphone or codec; it keeps the settings
 * and a blank local stream, publishes that stream to an SFUSession, and calls its observers.
 */
package com.baijiayun.bjyrtcsdk;

import android.content.Context;

import com.baijiayun.bjyrtcsdk.AppRTCAudio.AppRTCAudioManager;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.PeerStatsReportParams;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls its observers synchronously on the caller's thread, iterating over a copy of the list so
 * that an observer may add or remove observers meanwhile; publish, startPreview and stopPreview
 * call onFinished or onError before they return, and init must run first, since publish and
 * startPreview report an error while there is no local stream.
 */
public class LivePlayer {

    public enum CodecSupported {
        VP8,
        H264,
        VP9
    }

    private final Context mContext;
    private final Object mEglContext = new Object();
    private final List<LivePlayerObserver> mObservers = new ArrayList<>();
    private BJYVideoEncConfig mEncConfig;
    private boolean mHwAcceleration;
    private boolean mNativeDebugLog;
    private Enums.CameraFacing mCameraFacing = Enums.CameraFacing.FRONT;
    private CodecSupported mCodec = CodecSupported.VP8;
    private LocalStream mLocalStream;
    private PeerStatsReportParams mReportParams;
    private boolean mLogReport;
    private boolean mMuteRemoteAudio;
    private AppRTCAudioManager.AudioDevice mAudioDevice = AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;
    private boolean mLocalMirror;
    private int mEncMirrorMode;

    public LivePlayer(Context context) {
        mContext = context;
    }

    public static String getVersion() {
        return "standin-1.0";
    }

    public static boolean isH264HwEncodeSupported() {
        return false;
    }

    public void setVideoEncConfig(BJYVideoEncConfig config) {
        mEncConfig = config;
    }

    public void addObserver(LivePlayerObserver observer) {
        mObservers.add(observer);
    }

    public void setEnableHWAcceleration(boolean enable) {
        mHwAcceleration = enable;
    }

    public void enableNativeDebugLog(boolean enable) {
        mNativeDebugLog = enable;
    }

    public void setDefaultCameraFacing(Enums.CameraFacing facing) {
        mCameraFacing = facing;
    }

    /** Opens the (blank) local stream and reports ready. */
    public void init() {
        mLocalStream = new LocalStream();
        for (LivePlayerObserver o : new ArrayList<>(mObservers)) o.ready();
    }

    public LocalStream getLocalStream() {
        return mLocalStream;
    }

    public void setAudioEnabled(boolean enabled) {
        if (mLocalStream != null) mLocalStream.setAudioEnabled(enabled);
    }

    public void dispose() {
        for (LivePlayerObserver o : new ArrayList<>(mObservers)) o.dispose();
        mObservers.clear();
        mLocalStream = null;
    }

    public void setVideoCodec(CodecSupported codec) {
        mCodec = codec;
    }

    public CodecSupported getVideoCodec() {
        return mCodec;
    }

    public void startPeerLogReport(PeerStatsReportParams params) {
        mReportParams = params;
    }

    /** Publishes the local stream on the session; an error without a session or local stream. */
    public void publish(boolean pubAudio, boolean pubVideo, String uid, SFUSession session, AsyncTaskEvents events) {
        if (session == null || mLocalStream == null) {
            events.onError();
            return;
        }
        session.publish(mLocalStream);
        events.onFinished();
    }

    public void muteLocalAudio(boolean mute) {
        if (mLocalStream != null) mLocalStream.setAudioEnabled(!mute);
    }

    public void muteLocalVideo(boolean mute) {
        if (mLocalStream != null) mLocalStream.setVideoEnabled(!mute);
    }

    public AppRTCAudioManager.AudioDevice getSelectedAudioDevice() {
        return mAudioDevice;
    }

    public void setAudioDevice(AppRTCAudioManager.AudioDevice device) {
        mAudioDevice = device;
    }

    public int switchCamera() {
        mCameraFacing = mCameraFacing == Enums.CameraFacing.FRONT ? Enums.CameraFacing.BACK : Enums.CameraFacing.FRONT;
        for (LivePlayerObserver o : new ArrayList<>(mObservers)) o.cameraSwitchDone(isFrontCamera());
        return 0;
    }

    /** Shows the local stream in the player and reports played. */
    public void startPreview(VideoPlayer player, AsyncTaskEvents events) {
        if (mLocalStream == null) {
            events.onError();
            return;
        }
        mLocalStream.renderInto(player);
        for (LivePlayerObserver o : new ArrayList<>(mObservers)) o.played();
        events.onFinished();
    }

    public void stopPreview(AsyncTaskEvents events) {
        events.onFinished();
    }

    public Object getEglBaseCtx() {
        return mEglContext;
    }

    public void setAudioMuteRemoteStreamAudio(boolean mute) {
        mMuteRemoteAudio = mute;
    }

    public void changeVideoResolutionByLevel(int width, int height, SFUSession session) {
        if (mLocalStream != null) mLocalStream.setSize(width, height);
    }

    public void enableLogReport(boolean enable) {
        mLogReport = enable;
    }

    public void setLocalVideoMirror(boolean mirror) {
        mLocalMirror = mirror;
    }

    public boolean setEncVideoMirrorMode(int mode) {
        mEncMirrorMode = mode;
        return true;
    }

    public void setVideoMirror(VideoPlayer player, boolean xMirror, boolean yMirror) {
    }

    public boolean isFrontCamera() {
        return mCameraFacing == Enums.CameraFacing.FRONT;
    }
}
