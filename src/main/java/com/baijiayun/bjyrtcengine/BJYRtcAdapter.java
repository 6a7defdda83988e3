/*
 * Connects the RTC engine interface to one LivePlayer and a group of SFU sessions keyed by token
 * name. Room, publish, subscribe, playback, mute, preview, resolution and screenshot calls are
 * routed to these objects. initEngine must run first: it builds the player, one event handler per
 * token name and the screenshot thread, and starts the task queue. joinRoom then creates a
 * JRPCRouter, and the router's session group replaces mSFUSessionGroup. Publish, unpublish and
 * preview requests are queued as tasks that call back into the do* methods, while subscribing and
 * muting act directly on sessions and on remote streams stored under uid_type keys. dispose quits
 * the sessions, stops the queue and thread, and releases the canvases and the player.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baijiayun.RendererCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler;
import com.baijiayun.bjyrtcengine.Task.ApiTaskQueue;
import com.baijiayun.bjyrtcengine.Task.TaskEvents;
import com.baijiayun.bjyrtcengine.Task.TaskPublish;
import com.baijiayun.bjyrtcengine.Task.TaskStartPreview;
import com.baijiayun.bjyrtcengine.Task.TaskStopPreview;
import com.baijiayun.bjyrtcengine.Task.TaskUnpublish;
import com.baijiayun.bjyrtcengine.Tools.DeviceInfoHelper;
import com.baijiayun.bjyrtcengine.Tools.Utility;
import com.baijiayun.bjyrtcsdk.AppRTCAudio.AppRTCAudioManager;
import com.baijiayun.bjyrtcsdk.AsyncTaskEvents;
import com.baijiayun.bjyrtcsdk.BJYVideoEncConfig;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Common.PeerStatsReportParams;
import com.baijiayun.bjyrtcsdk.JRPCRouter;
import com.baijiayun.bjyrtcsdk.LivePlayer;
import com.baijiayun.bjyrtcsdk.LivePlayerObserver;
import com.baijiayun.bjyrtcsdk.SFUSession;
import com.baijiayun.bjyrtcsdk.SFUSessionOptions;
import com.baijiayun.bjyrtcsdk.Stream.AbstractStream;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;
import com.baijiayun.bjyrtcsdk.Util.LogUtil;
import com.baijiayun.bjyrtcsdk.VideoBaseProps;
import com.baijiayun.bjyrtcsdk.VideoPlayer;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All per-room state lives in the fields below. Most methods expect initEngine to have set
 * mLivePlayer, and they check it for null where the engine may not exist.
 */
public class BJYRtcAdapter extends BaseAdapter
{
    private static final String TAG = "bjyrtc-BJYRtcAdapter";
    /**
     * Passed unchanged to initSessionGroup in joinRoom; the router decides how the value is
     * applied.
     */
    private static final int mConnTimeout = 3000;
    private LivePlayer mLivePlayer = null;
    /**
     * Sessions keyed by session-type name. The "token" entry is the shared session used for the
     * local publish. joinRoom replaces the whole map with the router's group, so a non-empty map
     * blocks another join.
     */
    private HashMap<String, SFUSession> mSFUSessionGroup = new HashMap<>();
    /**
     * One handler per name in Enums.BJYTokenNameGroup. They are built in initEngine, given the
     * local uid and bound to the router in joinRoom, and given the observer in
     * setRtcEngineObserver.
     */
    private HashMap<String, BJYRtcSDKEventHandler> mEventHandlerGroup = new HashMap<>();
    /**
     * Remote streams keyed by getStreamKey, for example uid "42" with type 1 gives "42_1".
     * updateBJYRemoteStream removes the entry instead of storing null, so the values here are
     * never null.
     */
    private HashMap<String, RemoteStream> mRemoteStream = new HashMap<String, RemoteStream>();
    /**
     * Maps each canvas to the uid it shows. createVideoCanvas binds it to the local user id and
     * play rebinds it; render callbacks read it to name the user in events.
     */
    private ConcurrentHashMap<BJYRtcEngine.BJYVideoCanvas, String> mCanvasMap = new ConcurrentHashMap<BJYRtcEngine.BJYVideoCanvas, String>();
    /**
     * VP8 until joinRoom resolves the room's video_codec value through getVideoCodec.
     */
    protected LivePlayer.CodecSupported mVideoCodec = LivePlayer.CodecSupported.VP8;
    private boolean mirror;
    /**
     * Screenshot PNGs are written on this thread through its handler, away from the capture
     * callback. Both are created in initEngine; dispose quits and joins the thread.
     */
    private HandlerThread mScreenshotThread;
    private Handler mScreenshotThreadHandler;
    /**
     * Name chosen by the most recent saveScreenshot call.
     */
    private String mScreenshotFileName = "";
    /**
     * Room map from the last joinRoom with non-null info. switchMediaServer edits this map and
     * rejoins with it.
     */
    private Map<String, Object> mRoomInfo;
    private boolean mIsDisposing = false;
    /**
     * JSON text of the media servers, cached by getMediaServers and parsed by getMediaServerArea.
     */
    private String mMediaServers = "";
    /**
     * Cleared at each join and handed to PeerStatsReportParams when log reporting is on.
     */
    private ArrayList<String> mLogServerList = new ArrayList<>();
    private String mRoomId;
    private String mUsername;
    private JRPCRouter mJrpcRouter;
    /**
     * Runs the queued publish, unpublish and preview tasks. It is null after dispose, so every
     * enqueue first checks it.
     */
    private ApiTaskQueue mTaskQueue = new ApiTaskQueue();
    /**
     * Report period given to the session options; defaults to 2 and is overridden by
     * webrtc_log_report_interval.
     */
    private int mReportPeriod = 2;
    private int mWebrtcType = 1;
    private int mStreamType = 1;
    /**
     * Index 0 holds the streamType 1 values and index 1 the streamType 2 values, as filled by
     * setBlockConfig. joinRoom passes only index 0 to setConfigurations.
     */
    private int[] mVideoLossRate = {20, 20};
    private int[] mAudioLossRate = {30, 30};
    private int[] mPubFps = {5, 5};
    private int[] mSubFps = {5, 5};
    private int[] mWin = {6, 6};
    private int mDelay;
    /**
     * Signal server URL taken from bjy_signal_server, or from webrtc_signal_uri when that key is
     * missing.
     */
    private String mSSignalServer;

    public BJYRtcAdapter(Context context)
    {
        super(context);
    }

    /**
     * Builds the mRemoteStream key as uid, an underscore and the numeric type, for example ("7",
     * 2) gives "7_2".
     */
    public String getStreamKey(String uid, int sType)
    {
        return uid + "_" + Integer.toString(sType);
    }

    /**
     * Same key form, with the session type turned into its integer by Enums.SessionTypeToInteger,
     * so both overloads address the same entry.
     */
    public String getStreamKey(String uid, Enums.BJYSessionType sType)
    {
        return uid + "_" + Integer.toString(Enums.SessionTypeToInteger(sType));
    }

    public boolean isDisposing()
    {
        return mIsDisposing;
    }

    @Override
    public boolean isPublished()
    {
        // Once a shared "token" session exists, its own state is reported; before joining, the
        // result falls back to the flag set by publish and unpublish.
        SFUSession shareSession = mSFUSessionGroup.get("token");
        if(shareSession != null){
            return shareSession.isPublished();
        }
        return mSelfPublished;
    }

    public void updateBJYRemoteStream(String uid, RemoteStream stream, Enums.BJYSessionType sessionType)
    {
        // A non-null stream registers or replaces the entry; null drops it.
        String streamKey = getStreamKey(uid, sessionType);
        if(stream == null){
            mRemoteStream.remove(streamKey);
        }else {
            mRemoteStream.put(streamKey, stream);
        }
    }

    public RemoteStream findBJYRemoteStream(String uid, int type)
    {
        // Returns early only when both the uid and the map are empty; otherwise it is a plain
        // lookup, which also gives null for an unknown key.
        if(uid.isEmpty() && mRemoteStream.isEmpty()){
            return null;
        }
        return mRemoteStream.get(getStreamKey(uid, type));
    }

    private BJYRtcSDKEventHandler getEventHandler(String name)
    {
        return mEventHandlerGroup.get(name);
    }

    @Override
    public boolean setBlockConfig(List<Map<String, Object>> engineParams){
        // Each entry overwrites the fields of its streamType. Only webrtcType 1 with streamType 1
        // or 2 stores values, into index 0 or 1 of each array, so a later entry with the same
        // streamType wins.
        for(int i = 0; i < engineParams.size(); i++){
            Map<String, Object> params = engineParams.get(i);
            try{
                // Values go through Double.parseDouble and are then truncated, so "20.0" or 20.9
                // both become 20. A missing key becomes the text "null", which fails to parse: the
                // catch resets mStreamType to 0, and values already stored from that entry stay in
                // place.
                mStreamType = (int)Double.parseDouble(String.valueOf(params.get("streamType")));
                mWebrtcType = (int)Double.parseDouble(String.valueOf(params.get("webrtcType")));
                if(mWebrtcType == 1){
                    if(mStreamType == 1){
                        mVideoLossRate[0] = (int)Double.parseDouble(String.valueOf(params.get("videoLossRate")));
                        mAudioLossRate[0] = (int)Double.parseDouble(String.valueOf(params.get("audioLossRate")));
                        mPubFps[0] = (int)Double.parseDouble(String.valueOf(params.get("pubFps")));
                        mSubFps[0] = (int)Double.parseDouble(String.valueOf(params.get("subFps")));
                        mWin[0] = (int)Double.parseDouble(String.valueOf(params.get("win")));
                    }
                    else if(mStreamType == 2){
                        mVideoLossRate[1] = (int)Double.parseDouble(String.valueOf(params.get("videoLossRate")));
                        mAudioLossRate[1] = (int)Double.parseDouble(String.valueOf(params.get("audioLossRate")));
                        mPubFps[1] = (int)Double.parseDouble(String.valueOf(params.get("pubFps")));
                        mSubFps[1] = (int)Double.parseDouble(String.valueOf(params.get("subFps")));
                        mWin[1] = (int)Double.parseDouble(String.valueOf(params.get("win")));
                    }
                }
            }catch (NumberFormatException e){
                mStreamType = 0;
                e.printStackTrace();
            }
        }
        // Returns true whatever the entries held.
        return true;
    }

    @Override
    public boolean initEngine(Map<String, Object> engineParams)
    {
        // Writing the log file defaults to on. A value that is present must be a Boolean, or the
        // cast throws.
        boolean bEnableLogFile = true;
        Object enableLogFile = engineParams.get("enable_log_file");
        if(enableLogFile != null) bEnableLogFile = (Boolean) enableLogFile;
        LogUtil.intializeLogUtil(mContext, Log.VERBOSE, true, bEnableLogFile);
        // Each handler is tied to the session type parsed from its token name.
        for(String name : Enums.BJYTokenNameGroup){
            mEventHandlerGroup.put(name, new BJYRtcSDKEventHandler(this, Enums.StringToSessionType(name)));
        }
        // The encoder config is shared with the player and is consulted again by
        // updateVideoResolution.
        mVideoEncConfig = new BJYVideoEncConfig();
        mLivePlayer = new LivePlayer(mContext);
        mLivePlayer.setVideoEncConfig(mVideoEncConfig);
        // Registers the observer defined at the end of the class, which turns player events into
        // engine events.
        mLivePlayer.addObserver(mLivePlayerObserver);
        mScreenshotThread = new HandlerThread("VideoScreenshotThread");
        mScreenshotThread.start();
        mScreenshotThreadHandler = new Handler(mScreenshotThread.getLooper());
        // Optional flags are applied before init; absent keys keep the player's defaults, and a
        // non-Boolean value makes the cast throw.
        Object hwAcceleration = engineParams.get("hw_acceleration");
        if(hwAcceleration != null) {
            mLivePlayer.setEnableHWAcceleration((boolean) hwAcceleration);
        }
        Object nativeDebugLog = engineParams.get("enable_native_debug_log");
        if(nativeDebugLog != null) {
            mLivePlayer.enableNativeDebugLog((boolean) nativeDebugLog);
        }
        Object useFrontCamera = engineParams.get("use_front_camera");
        if(useFrontCamera != null) {
            mLivePlayer.setDefaultCameraFacing(((boolean) useFrontCamera) ? Enums.CameraFacing.FRONT : Enums.CameraFacing.BACK);
        }
        // The player is initialized only after its config, observer and option setters have all
        // run.
        mLivePlayer.init();
        LogUtil.cleanLogFile();
        // From here on, queued publish, unpublish and preview tasks can run.
        if(mTaskQueue != null){
            mTaskQueue.start();
        }
        return true;
    }

    @Override
    public void phoneStateChanged(boolean bInCalling)
    {
        // When a call starts, each stream first records its current audio-enabled state and only
        // then disables audio. Ending the call can then restore the earlier state rather than
        // forcing audio back on.
        if(bInCalling) {
            if(mLivePlayer != null && mLivePlayer.getLocalStream() != null) {
                mLivePlayer.getLocalStream().updateAudioEnabledState();
                mLivePlayer.setAudioEnabled(false);
            }
            for(String key : mRemoteStream.keySet()) {
                if(mRemoteStream.get(key) != null) {
                    mRemoteStream.get(key).updateAudioEnabledState();
                    mRemoteStream.get(key).setAudioEnabled(false);
                }
            }
        } else {
            if(mLivePlayer != null && mLivePlayer.getLocalStream() != null) {
                // When the call ends, the local stream and each remote stream revert to the state
                // recorded above.
                mLivePlayer.getLocalStream().revertAudioEnableState();
            }
            for(String key : mRemoteStream.keySet()) {
                if(mRemoteStream.get(key) != null) {
                    mRemoteStream.get(key).revertAudioEnableState();
                }
            }
        }
        // The RTMP engine singleton is also stopped or restarted, so both engines follow the call
        // state.
        BJYRtmpEngine.getInstance(mContext).stopOrRestartAvStream(bInCalling, null);
    }

    @Override
    public void setRtcLagConfigs(int frame, int loss, int frameDomain, int lossDomain){
        // This adapter does nothing with these values.
        return;
    }

    @Override
    public String getSdkVersion()
    {
        return LivePlayer.getVersion();
    }

    @Override
    public void dispose()
    {
        // Quit messages go to every session before the queue, thread, canvases and player are
        // released.
        for(Map.Entry<String, SFUSession> entry : mSFUSessionGroup.entrySet()){
            SFUSession session = entry.getValue();
            if(session != null){
                session.sendQuitMessage();
            }
        }
        // Set before the teardown steps below, so isDisposing reports true from this point on.
        mIsDisposing = true;
        if(mTaskQueue != null){
            mTaskQueue.stop();
            // With the queue gone, later publish, unpublish and preview calls enqueue nothing.
            mTaskQueue = null;
        }
        if (mScreenshotThreadHandler != null) {
            // Pending screenshot writes are dropped; quit and join then wait for a write already
            // running to finish.
            mScreenshotThreadHandler.removeCallbacksAndMessages(null);
        }
        mScreenshotThread.quit();
        try {
            mScreenshotThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
            LogUtil.e(TAG, "Interrupted while waiting for the write to disk(video screenshot) to complete.");
        }
        for(Map.Entry<BJYRtcEngine.BJYVideoCanvas, String> entry : mCanvasMap.entrySet()){
            // Every canvas is disposed, local preview canvases included.
            entry.getKey().dispose();
        }
        mCanvasMap.clear();
        mSelfPublished = false;
        isVideoAttached = false;
        isAudioAttached = false;
        if(mLivePlayer != null) {
            // After this, methods that check mLivePlayer become no-ops or return -1.
            mLivePlayer.dispose();
            mLivePlayer = null;
        }
        LogUtil.v(TAG, "---=== BJYRtcEngine dispose done");
    }

    @Override
    public boolean isH264VideoCodecSupported()
    {
        // Reports true when there is no player; otherwise it asks LivePlayer about hardware H.264
        // encoding.
        return mLivePlayer == null ? true : LivePlayer.isH264HwEncodeSupported();
    }

    @Override
    public boolean doTest()
    {
        // Toggles encoder mirroring: AUTO_MIRROR becomes HORIZONTAL_MIRROR, and any other mode
        // becomes AUTO_MIRROR.
        if(getEncVideoMirrorMode() == BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR) {
            setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR);
        } else {
            setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode.AUTO_MIRROR);
        }
        return true;
    }

    private LivePlayer.CodecSupported getVideoCodec(String codec)
    {
        // The match is case-insensitive against the enum names H264, VP8 and VP9, and null, empty
        // or unmatched text gives VP8. joinRoom passes String.valueOf of the room value, so a
        // missing key arrives as "null" and also falls to VP8, just without the warning.
        LivePlayer.CodecSupported videoCodec = LivePlayer.CodecSupported.VP8;
        if(codec == null || codec.isEmpty()) {
            Log.w(TAG, "Not set video codec, use VP8 by default");
        } else {
            if(codec.equalsIgnoreCase(LivePlayer.CodecSupported.H264.toString())) {
                videoCodec = LivePlayer.CodecSupported.H264;
            } else if(codec.equalsIgnoreCase(LivePlayer.CodecSupported.VP8.toString())) {
                videoCodec = LivePlayer.CodecSupported.VP8;
            } else if(codec.equalsIgnoreCase(LivePlayer.CodecSupported.VP9.toString())) {
                videoCodec = LivePlayer.CodecSupported.VP9;
            }
        }
        return videoCodec;
    }

    @Override
    public String getMediaServers() {
        // Needs a joined room with a "token" session, and refreshes the cached text each time it
        // is called.
        SFUSession shareSession = mSFUSessionGroup.get("token");
        mMediaServers = shareSession.getmMediaServersAddress();
        return mMediaServers;
    }

    private String getMediaServerArea(String serverAddress){
        try {
            // Returns null when the cached text or the address is empty or the literal "null",
            // when nothing matches, or when parsing fails.
            if (mMediaServers.isEmpty() || mMediaServers.equals("null")) return null;
            if (serverAddress.isEmpty() || serverAddress.equals("null")) return null;
            // The text is read as an object mapping area names to server arrays. The first key, in
            // the object's iteration order, whose array text contains the address is returned. For
            // example {"bj":["s1","s2"]} with "s2" gives "bj".
            JSONObject jResObject = new JSONObject(mMediaServers);
            Iterator<String> keys = jResObject.keys();
            while( keys.hasNext() ){
                String key = keys.next();
                if (jResObject.has(key)) {
                    JSONArray  jArray = jResObject.getJSONArray(key);
                    // The array text always starts with "[", so any real match is at an index
                    // above zero.
                    int idx = jArray.toString().indexOf(serverAddress);
                    if(idx > 0) return key;
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean switchMediaServer(String  serverAddress) {
        // Queues an unpublish first; the area and server name are then stored in mRoomInfo, and a
        // null area is stored when nothing matches.
        unpublish();
        String area = getMediaServerArea(serverAddress);
        mRoomInfo.put("sfu_area", area);
        mRoomInfo.put("single_sfu_name", serverAddress);
        LogUtil.i(TAG, "switch to media server area:" + area + ", name:" + serverAddress);
        // 500 ms later on the main thread, the room is left and joined again with the edited map.
        // joinRoom copies sfu_area and single_sfu_name into the session options.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public  void run() {
                leaveRoom();
                joinRoom(mRoomInfo);
            }
        }, 500);
        return true;
    }

    @Override
    public int joinRoom(Map<String, Object> roomInfo)
    {
        try {
            // mRoomInfo is updated before the checks, so even a rejected call replaces it.
            if (roomInfo != null) {
                mRoomInfo = roomInfo;
            }
            // Only one room at a time: any session still in the group makes this return -1. Codes
            // are -1 for no player, null info or a missing token or uid, and -2 for unsupported
            // devices.
            if (!mSFUSessionGroup.isEmpty()) {
                LogUtil.w(TAG, "Not empty sfu session group, cannot join another room!");
                return -1;
            }
            if (mLivePlayer == null) {
                LogUtil.w(TAG, "LivePlayer is null!");
                return -1;
            }
            if (roomInfo == null) {
                LogUtil.w(TAG, "Room info is null, cannot join room!");
                return -1;
            }
            if (isDevicesSupported(roomInfo) == false) {
                LogUtil.w(TAG, "Devices is not supported, cannot join room!");
                return -2;
            }
            mLogServerList.clear();
            SFUSessionOptions sessOptions = new SFUSessionOptions();
            // String.valueOf turns a missing key into the text "null", which is why the checks
            // below compare against "null" as well as empty.
            mToken = String.valueOf(roomInfo.get("token"));
            mRoomId = String.valueOf(roomInfo.get("roomid"));
            mUsername = String.valueOf(roomInfo.get("username"));
            // Sets an explicit keyframe interval first; webrtc_ext, when present, overrides it
            // with its own value.
            if (roomInfo.get("video_keyframe_interval") != null) {
                sessOptions.setKeyframeInterval(Integer.parseInt(roomInfo.get("video_keyframe_interval").toString()));
            }
            Map<String, Object> webrtcInfo = (Map<String, Object>) roomInfo.get("webrtc_info");
            if (webrtcInfo != null) {
                parseWebRtcLogReportConfig(webrtcInfo);
                Map<String, Object> webrtcExt = (Map<String, Object>) webrtcInfo.get("webrtc_ext");
                if (webrtcExt != null) {
                    parseWebrtcExt(webrtcExt);
                    sessOptions.setKeyframeInterval(mWebRTCExtParams.videoKeyframeInterval);
                    sessOptions.setAutoSwitchEnabled(mWebRTCExtParams.enableAutoSwitch);
                    sessOptions.setAutoSwitchThresholds(mWebRTCExtParams.autoSwitchThreshold);
                }
            } else {
                // Without webrtc_info, a minimal map holding only the token is built and handed to
                // the router instead.
                webrtcInfo = new HashMap<>();
                webrtcInfo.put("token", mToken);
            }
            sessOptions.setReportPeriod(mReportPeriod);
            // Only the streamType 1 slots of the block config reach the session options.
            sessOptions.setConfigurations(mSubFps[0], mPubFps[0], mVideoLossRate[0], mAudioLossRate[0], mWin[0], mDelay);
            // Falls back to the token inside webrtc_info when the room-level token is empty or
            // missing.
            if (mToken.isEmpty() || (mToken.equals("null") && (webrtcInfo != null))) {
                mToken = String.valueOf(webrtcInfo.get("token"));
            }
            mLocalUserId = String.valueOf(roomInfo.get("uid"));
            LogUtil.i(TAG, "Local user id:" + mLocalUserId);
            // A missing token or uid reports NOT_FOUND_TOKEN and returns before any router is
            // created.
            if (mToken == null || mToken.isEmpty() || mToken.equals("null") || mLocalUserId == null || mLocalUserId.isEmpty() || mLocalUserId.equals("null")) {
                mRtcEventObserver.onOccurError(BJYRtcErrors.NOT_FOUND_TOKEN);
                return -1;
            }
            // The log path is set again for each join, from the current time, the room and the
            // user.
            LogUtil.setAbsPath(System.currentTimeMillis(), mRoomId, mLocalUserId);
            mVideoCodec = getVideoCodec(String.valueOf(roomInfo.get("video_codec")));
            mLivePlayer.setVideoCodec(mVideoCodec);
            mUserNumber = String.valueOf(roomInfo.get("usernumber"));
            sessOptions.setUserNumber(mUserNumber);
            mSSignalServer = String.valueOf(roomInfo.get("bjy_signal_server"));
            // Same fallback for the signal server, this time to webrtc_signal_uri.
            if (mSSignalServer.isEmpty() || (mSSignalServer.equals("null") && (webrtcInfo != null))) {
                mSSignalServer = String.valueOf(webrtcInfo.get("webrtc_signal_uri"));
            }
            sessOptions.setSignalServerUrl(mSSignalServer);
            if (roomInfo.get("sfu_area") != null) {
                sessOptions.setArea(String.valueOf(roomInfo.get("sfu_area")));
            }
            if (roomInfo.get("single_sfu_name") != null) {
                sessOptions.setMediaServer(String.valueOf(roomInfo.get("single_sfu_name")));
            }
            // A new router is built for each join. Every handler gets the local uid and is
            // registered under its token name before initSessionGroup builds the sessions from
            // webrtcInfo.
            mJrpcRouter = new JRPCRouter(mToken, mLocalUserId);
            for (Map.Entry<String, BJYRtcSDKEventHandler> entry : mEventHandlerGroup.entrySet()) {
                BJYRtcSDKEventHandler handler = entry.getValue();
                handler.setLocalUserId(mLocalUserId);
                mJrpcRouter.setEventHandler(handler, entry.getKey());
            }
            mJrpcRouter.initSessionGroup(webrtcInfo, sessOptions, mConnTimeout, mLivePlayer, mRoomId);
            boolean bEnableLogReport = true;
            if (roomInfo.get("enable_log_report") != null) {
                // Log reporting defaults to on; Boolean.valueOf turns any text other than "true",
                // ignoring case, into false.
                bEnableLogReport = Boolean.valueOf(String.valueOf(roomInfo.get("enable_log_report")));
            }
            enableLogReport(bEnableLogReport);
            if (bEnableLogReport) {
                PeerStatsReportParams params = new PeerStatsReportParams(mLogServerList, mRoomId, mLocalUserId, mToken, mUsername, getSdkVersion());
                mLivePlayer.startPeerLogReport(params);
            }
            // The router's group replaces the local map. From here the "token" entry drives
            // publish, unpublish and isPublished.
            mSFUSessionGroup = mJrpcRouter.getSFUSessionGroup();
        } catch (Exception e) {
            LogUtil.d(TAG, "join room error", true, e);
            // Any exception is logged and reported as a disconnect with code 0, yet the method
            // still returns 0.
            mRtcEventObserver.onDisconnected(0, null);
        }
        return 0;
    }

    private void parseWebRtcLogReportConfig(Map<String, Object> webrtcInfo)
    {
        if (webrtcInfo.containsKey("webrtc_log_report_interval")) {
            // Copied only when the key is present; the value must be an Integer, or the cast
            // throws.
            mReportPeriod = (Integer) webrtcInfo.get("webrtc_log_report_interval");
        }
    }

    private boolean isDevicesSupported(Map<String, Object> roomInfo)
    {
        // Always reports support, so joinRoom's -2 return is never reached.
        return true;
    }

    private boolean isMTKHardWare()
    {
        // Scans every codec known to MediaCodecList and returns true at the first name with the
        // prefix below, or false when none has it.
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.getName().startsWith("OMX.MTK.")) {
                return true;
            }
        }
        return false;
    }

    private void leaveRoom()
    {
        SFUSession commonSession = mSFUSessionGroup.get("token");
        // Unpublishes only when the shared session is published, then disposes the router.
        if (commonSession != null && commonSession.isPublished()) {
            unpublish();
            mSelfPublished = false;
        }
        closeSessions();
    }

    private void closeSessions() {
        // The null check allows repeated calls; this also runs when the player reports its own
        // disposal.
        if(mJrpcRouter != null){
            mJrpcRouter.dispose();
            mJrpcRouter = null;
        }
    }

    int getVideoLevel(int width, int height)
    {
        // Maps exact 16:9 sizes to levels 1 (320x180) through 5 (1920x1080). Any other size,
        // including a rotated one such as 360x640, gives 0.
        int level = 0;
        if (width == 320 && height == 180)
            level = 1;
        if (width == 640 && height == 360)
            level = 2;
        if (width == 960 && height == 540)
            level = 3;
        if (width == 1280 && height == 720)
            level = 4;
        if (width == 1920 && height == 1080)
            level = 5;
        return level;
    }

    @Override
    public void publish(boolean pubAudio, boolean pubVideo)
    {
        SFUSession shareSession = mSFUSessionGroup.get("token");
        // Without a shared session the observer gets NULL_OBJECTS and nothing is queued.
        if (shareSession == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
        } else {
            mSelfPublished = true;
            if (mTaskQueue != null) {
                // Only the publish itself is queued. The attached flags set just below are read
                // later by doPublishTask to choose its mutes, so the values they hold when the
                // task runs are the ones that apply.
                mTaskQueue.addTask(new TaskPublish(pubAudio, pubVideo, this));
            }
            mSelfPublished = true;
            isVideoAttached = pubVideo;
            isAudioAttached = pubAudio;
        }
    }

    public void doPublishTask(boolean pubAudio, boolean pubVideo, TaskEvents events) {
        SFUSession shareSession = mSFUSessionGroup.get("token");
        if(mLivePlayer != null) {
            // Runs from the queue: the player publishes on the shared session, and completion or
            // error is passed on to the task's events.
            mLivePlayer.publish(pubAudio, pubVideo, mLocalUserId, shareSession, new AsyncTaskEvents() {
               @Override
               public void onFinished() {
                   if(events != null) events.onFinished();
               }

               @Override
               public void onError() {
                   if(events != null) events.onError();
               }
            });
        }
        // The mutes run as soon as the publish call returns, not in its completion callback, so a
        // track requested as false ends up muted.
        muteLocalCamera(isVideoAttached ? false : true);
        muteLocalMic(isAudioAttached ? false : true);
    }

    @Override
    public void unpublish()
    {
        SFUSession shareSession = mSFUSessionGroup.get("token");
        if (shareSession == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
        } else {
            // The flags are cleared at once, before the queued unpublish runs.
            if (mTaskQueue != null) {
                mTaskQueue.addTask(new TaskUnpublish(this));
            }
            mSelfPublished = false;
            isVideoAttached = false;
            isAudioAttached = false;
        }
    }

    public void doUnpublishTask(TaskEvents events) {
        // Runs from the queue and needs the shared session to still exist; the session's callbacks
        // are relayed to the task events.
        SFUSession shareSession = mSFUSessionGroup.get("token");
        shareSession.unpublish(new AsyncTaskEvents() {
            @Override
            public void onFinished() {
                if(events != null) events.onFinished();
            }

            @Override
            public void onError() {
                if(events != null) events.onError();
            }
        });

    }

    @Override
    public boolean getRemoteStreamStatus(String uid, int sType)
    {
        // True only while a stream for this uid and type is registered through
        // updateBJYRemoteStream.
        return mRemoteStream.containsKey(getStreamKey(uid, sType));
    }

    private boolean checkDecoderMaxInstances() {
        // Sums the subscribers of every session and lets DeviceInfoHelper judge that count against
        // the player's codec. Without a player the result is false, which blocks subscribing.
        int totalSubscriber = 0;
        for (Map.Entry<String, SFUSession> sfuSessionEntry : mSFUSessionGroup.entrySet()) {
            totalSubscriber += sfuSessionEntry.getValue().getSubscribersSize();
        }
        return (mLivePlayer != null)
                ? DeviceInfoHelper.checkDecoderMaxInstances(totalSubscriber, mLivePlayer.getVideoCodec().toString())
                : false;
    }

    @Override
    public void subscribe(String uid, boolean subAudio, boolean subVideo, int type)
    {
        // The session is found by the name of the integer type.
        SFUSession session = mSFUSessionGroup.get(Enums.SessionIntegerTypeToString(type));
        if(session == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
        } else {
            if (!checkDecoderMaxInstances()) {
                LogUtil.e(TAG, "##### User [" + uid + "] can't be subscribed, this device can only support " + " streams.");
                // DYNAMIC_ERROR is an enum constant, so its code, text and server code are set on
                // the single shared instance each time it is reported.
                BJYRtcErrors err = BJYRtcErrors.DYNAMIC_ERROR;
                err.setErrCode(Errors.E20006.num);
                err.setErrDescription(Errors.E20006.message);
                err.setServerErrCode(Errors.E20006.remoteNum);
                mRtcEventObserver.onOccurError(err);
            } else {
                session.subscribe(uid, subAudio, subVideo);
            }
        }
    }

    @Override
    public void unsubscribe(String uid, int type)
    {
        SFUSession session = mSFUSessionGroup.get(Enums.SessionIntegerTypeToString(type));
        if(session == null) {
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
        } else {
            session.unsubscribe(uid);
        }
    }

    @Override
    public void play(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int sType)
    {
        if(canvas == null){
            mRtcEventObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
            return;
        }
        // The canvas is bound to the uid and type before the stream lookup, so a failed play still
        // leaves the canvas mapped to that uid.
        if(mCanvasMap.contains(canvas)){
            mCanvasMap.remove(canvas);
        }
        // The stored type is what the render callbacks later use to find the session.
        canvas.setSessionType(sType);
        mCanvasMap.put(canvas, uid);
        VideoPlayer remotePlayer = canvas.mVideoPlayer;
        String streamKey = getStreamKey(uid, sType);
        RemoteStream remoteStream = mRemoteStream.get(streamKey);
        if(remoteStream == null){
            Log.e(TAG, "Not found this remote stream[" + streamKey + "], cannot play it.");
            mRtcEventObserver.onOccurError(BJYRtcErrors.NULL_OBJECTS);
            return;
        }
        Log.v(TAG, "play remote stream: " + streamKey);
        // Sends the remote stream's video into this canvas's player, then makes that player the
        // session's auto-play target for the uid.
        remoteStream.updateVideoRenderer(remotePlayer, false);
        SFUSession session = mSFUSessionGroup.get(Enums.SessionIntegerTypeToString(sType));
        if(session != null){
            session.setAutoPlayConfig(uid, remotePlayer);
        }
    }

    public String getSignalServer()
    {
        // Holds the URL resolved by the last join, and null before any join.
        return mSSignalServer;
    }

    @Override
    public int muteLocalMic(boolean bMute)
    {
        // Returns -1 without a player; otherwise it mutes and records isAudioAttached as the
        // opposite of bMute.
        if (mLivePlayer == null) {
            return -1;
        }
        LogUtil.i(TAG, "muteLocalMic: " + bMute);
        mLivePlayer.muteLocalAudio(bMute);
        isAudioAttached = !bMute;
        return 0;
    }

    @Override
    public int muteLocalCamera(boolean bMute)
    {
        // Unlike muteLocalMic, this updates isVideoAttached and returns 0 even when there is no
        // player.
        LogUtil.i(TAG, "muteLocalCamera: " + bMute);
        if(mLivePlayer != null) {
            mLivePlayer.muteLocalVideo(bMute);
        }
        isVideoAttached = !bMute;
        return 0;
    }

    @Override
    public int enableSpeakerphone(boolean enable)
    {
        if (mLivePlayer == null) {
            return -1;
        }
        AppRTCAudioManager.AudioDevice audioDevice = mLivePlayer.getSelectedAudioDevice();
        Log.v(TAG, "enableSpeakerphone:" + enable + ", current selected audio device:" + audioDevice);
        // true routes audio to the speakerphone and false to the earpiece; returns -1 without a
        // player.
        mLivePlayer.setAudioDevice(enable ? AppRTCAudioManager.AudioDevice.SPEAKER_PHONE : AppRTCAudioManager.AudioDevice.EARPIECE);
        return 0;
    }

    @Override
    public int switchCamera()
    {
        // Returns the player's own result, or -1 without a player.
        return (mLivePlayer != null) ? mLivePlayer.switchCamera() : -1;
    }

    @Override
    public void setRtcEngineObserver(BJYRtcEventObserver rtcEngineObserver)
    {
        // The observer is stored and pushed to every handler; the handlers exist only after
        // initEngine.
        mRtcEventObserver = rtcEngineObserver;
        for(Map.Entry<String, BJYRtcSDKEventHandler> handler : mEventHandlerGroup.entrySet()){
            handler.getValue().setRtcEngineObserver(rtcEngineObserver);
        }
    }

    @Override
    public void startPreview(BJYRtcEngine.BJYVideoCanvas canvas)
    {
        // A null canvas reports INVALID_PARAMS; otherwise the preview start is queued behind any
        // earlier tasks.
        if(canvas == null){
            mRtcEventObserver.onOccurError(BJYRtcErrors.INVALID_PARAMS);
        }else {
            if(mTaskQueue != null){
                mTaskQueue.addTask(new TaskStartPreview(canvas, this));
            }
        }
    }

    public void doStartPreview(BJYRtcEngine.BJYVideoCanvas canvas, TaskEvents events) {
        // Called by the queue; starts the local preview into the canvas's player and relays its
        // completion or error.
        if(mLivePlayer != null) {
            mLivePlayer.startPreview(canvas.mVideoPlayer, new AsyncTaskEvents() {
                @Override
                public void onFinished() {
                    if(events != null) events.onFinished();
                }

                @Override
                public void onError() {
                    if(events != null) events.onError();
                }
            });
        }
    }

    @Override
    public void stopPreview()
    {
        // Queued like startPreview, so it runs after any preview start already waiting.
        if(mTaskQueue != null){
            mTaskQueue.addTask(new TaskStopPreview(this));
        }
    }

    public void doStopPreview(TaskEvents events) {
        // Called by the queue; does nothing without a player, in which case the task events are
        // never called.
        if(mLivePlayer != null) {
            mLivePlayer.stopPreview(new AsyncTaskEvents() {
                @Override
                public void onFinished() {
                    if(events != null) events.onFinished();
                }

                @Override
                public void onError() {
                    if(events != null) events.onError();
                }
            });
        }
    }

    /**
     * Create video canvas
     */
    @Override
    @Nullable
    public BJYRtcEngine.BJYVideoCanvas createVideoCanvas(boolean surfaceRenderer)
    {
        // Returns null before initEngine or after dispose.
        if(mLivePlayer == null) {
            return null;
        }
        BJYRtcEngine.BJYVideoCanvas canvas = new BJYRtcEngine.BJYVideoCanvas(mContext, surfaceRenderer, BJYRtcCommon.BJYEngineType.BJY_ENGINE_TYPE_BJY);
        // The canvas's VideoPlayer is initialized with the player's shared EGL context.
        canvas.mVideoPlayer.init(mLivePlayer.getEglBaseCtx(), new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {
                if (canvas == null) {
                    LogUtil.e(TAG, "canvas is released.");
                    return;
                }
                // The first-frame event is passed on only when the canvas's uid is still a member
                // of the session for its stored type; otherwise it is logged and dropped.
                final String userId = mCanvasMap.get(canvas);
                int sessionType = canvas.getSessionType();
                SFUSession session = mSFUSessionGroup.get(Enums.SessionIntegerTypeToString(sessionType));
                if (session == null) {
                    LogUtil.w(TAG, "Session is null.");
                    return;
                }
                if(userId == null || !session.isContainsUser(userId)){
                    LogUtil.e(TAG, "Session do not contain the uid:[" + userId + "]");
                    return;
                }
                if(mRtcEventObserver != null) {
                    LogUtil.i(TAG, "onFirstFrameRendered, uid = " + userId + "session type =" + sessionType);
                    mRtcEventObserver.onFirstFrameAvailable(userId, sessionType);
                }
            }
            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                // Reports both a level from getVideoLevel, which is 0 for non-standard sizes, and
                // the raw size with rotation, type and uid.
                if (mRtcEventObserver != null) {
                    String uid = mCanvasMap.get(canvas);
                    Log.d(TAG, "onFrameResolutionChanged, [" + videoWidth + "x" + videoHeight + ", rotation=" + rotation + ", uid=" + uid + "]");
                    mRtcEventObserver.onVideoResolution(getVideoLevel(videoWidth, videoHeight), uid);
                    mRtcEventObserver.onFrameResolutionChanged(videoWidth, videoHeight, rotation, canvas.getSessionType(), uid);
                }
            }
        });

        LinearLayout.LayoutParams lparams;
        // The render view sits in a centered LinearLayout. An aspect-fit player gets a
        // wrap-content child that the layout centers, and other scaling types fill the parent.
        canvas.mCanvas = new LinearLayout(mContext);
        canvas.mCanvas.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((LinearLayout)canvas.mCanvas).setGravity(Gravity.CENTER);

        if (canvas.mVideoPlayer.getScalingType() == RendererCommon.ScalingType.SCALE_ASPECT_FIT) {
            lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }  else {
            lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((LinearLayout)canvas.mCanvas).addView(canvas.getRenderView(), lparams);
        if (mCanvasMap != null) {
            // A new canvas starts bound to the local user id; play rebinds it to a remote uid.
            mCanvasMap.put(canvas, mLocalUserId);
        }
        return canvas;
    }

    @Override
    public void muteRemoteAudio(String uid, boolean bMute, int type)
    {
        // Does nothing when no stream is registered for this uid and type.
        RemoteStream remoteStream = findBJYRemoteStream(uid, type);
        if(remoteStream != null) {
            remoteStream.setAudioEnabled(!bMute);
        }
    }

    @Override
    public void muteRemoteVideo(String uid, boolean bMute, int type)
    {
        RemoteStream remoteStream = findBJYRemoteStream(uid, type);
        if(remoteStream != null) {
            remoteStream.setVideoEnabled(!bMute);
        }
    }

    /**
     * Unmute remote video.
     */
    @Override
    @Deprecated
    public void unmuteRemoteVideo(String uid, BJYRtcEngine.BJYVideoCanvas canvas, int type)
    {
        // The canvas argument is ignored; only video on the registered stream is turned back on.
        RemoteStream remoteStream = findBJYRemoteStream(uid, type);
        if (remoteStream != null) {
            remoteStream.setVideoEnabled(true);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean bMute)
    {
        if(mLivePlayer != null) {
            // Sets the player-level remote audio flag and then toggles every registered remote
            // stream.
            mLivePlayer.setAudioMuteRemoteStreamAudio(bMute);
        }
        if(!mRemoteStream.isEmpty()){
            for(String key : mRemoteStream.keySet())
                mRemoteStream.get(key).setAudioEnabled(!bMute);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean bMute)
    {
        // Only the registered streams are changed; unlike the audio variant, there is no
        // player-level flag.
        if(!mRemoteStream.isEmpty()){
            for(String key : mRemoteStream.keySet())
                mRemoteStream.get(key).setVideoEnabled(!bMute);
        }
    }

    private void updateVideoResolution(int width, int height) {
        SFUSession shareSession = mSFUSessionGroup.get("token");
        // Changes the encoder resolution only when there is no encoder config or when
        // selectVideoByResolution accepts the size. The shared session is passed along and is null
        // before a join.
        if (mVideoEncConfig == null || mVideoEncConfig.selectVideoByResolution(width, height)) {
            if (mLivePlayer != null) {
                mLivePlayer.changeVideoResolutionByLevel(width, height, shareSession);
            }
        }
    }

    @Override
    public void changeVideoResolutionByLevel(int level)
    {
        // Utility converts the level into a width and height, which then follow the same path as
        // the explicit-size overload.
        VideoBaseProps.VideoResolution videoResolution = Utility.getVideoResolutionByLevel(level);
        updateVideoResolution(videoResolution.width, videoResolution.height);
    }

    @Override
    public void changeVideoResolutionByLevel(int width, int height) {
        updateVideoResolution(width, height);
    }

    @Override
    public void saveScreenshot(String uid, int sType) {
        AbstractStream stream = null;
        // A null, empty or "0" uid means the local stream. Otherwise the remote stream for uid and
        // type is used, giving names such as bjy_video_screenshot_7_1.png for uid 7 and type 1.
        if(uid == null || uid.isEmpty() || uid.compareTo("0") == 0) {
            if(mLivePlayer != null) {
                stream = mLivePlayer.getLocalStream();
                mScreenshotFileName = "bjy_local_video_screenshot.png";
            }
        } else {
            String streamKey = getStreamKey(uid, sType);
            stream = mRemoteStream.get(streamKey);
            mScreenshotFileName = "bjy_video_screenshot_" + streamKey + ".png";
        }
        // Copied into a final local so that a later call cannot rename the file of an earlier,
        // still pending write.
        final String screenshotFileName = mScreenshotFileName;
        // When no stream is found, nothing is captured and the observer hears nothing.
        if(stream != null) {
            stream.saveScreenshot(new AbstractStream.CaptureCallback() {
                @Override
                public void onCapture(Bitmap bm) {
                    // The bitmap is written on the screenshot thread, under the file name this
                    // call chose. The observer is told only after the file is flushed and closed;
                    // it is closed when either fails too. PNG is lossless, so the quality
                    // argument has no effect.
                    mScreenshotThreadHandler.post(()-> {
                        try {
                            if(mContext != null) {
                                // Files go to the app's internal files directory, and each new
                                // screenshot of the same stream overwrites the last one.
                                String screenshotFilePath = mContext.getFilesDir() + "/" + screenshotFileName;
                                FileOutputStream screenshotFile = new FileOutputStream(screenshotFilePath);
                                try {
                                    bm.compress(Bitmap.CompressFormat.PNG, 100, screenshotFile);
                                    screenshotFile.flush();
                                    screenshotFile.close();
                                    if(mRtcEventObserver != null) {
                                        mRtcEventObserver.onScreenshotReady(uid, screenshotFilePath);
                                    }
                                } catch (IOException ioE) {
                                    ioE.printStackTrace();
                                    try {
                                        screenshotFile.close();
                                    } catch (IOException closeE) {
                                        closeE.printStackTrace();
                                    }
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean isVideoAttached() {
        // True only when the player and local stream exist, the flag set by publish or mute is on,
        // and the local stream really has a video track.
        return (mLivePlayer != null && mLivePlayer.getLocalStream() != null && isVideoAttached && mLivePlayer.getLocalStream().hasVideo());
    }

    @Override
    public boolean isAudioAttached() {
        // Same test for audio, using the flag that publish and muteLocalMic set.
        return (mLivePlayer != null && mLivePlayer.getLocalStream() != null && isAudioAttached && mLivePlayer.getLocalStream().hasAudio());
    }

    @Override
    public void enableLogReport(boolean enable){
        // Does nothing without a player.
        if(mLivePlayer != null) {
            mLivePlayer.enableLogReport(enable);
        }
    }

    @Override
    public void setLocalVideoMirror(boolean bMirror) {
        if(mLivePlayer != null) {
            mLivePlayer.setLocalVideoMirror(bMirror);
        }
    }

    private int VideoEncMirrorModeToInt(BJYRtcCommon.VideoEncMirrorMode mode) {
        // 将视频镜像模式转整型
        return mode == BJYRtcCommon.VideoEncMirrorMode.HORIZONTAL_MIRROR ? 1 : 0;
    }

    @Override
    public void setEncVideoMirrorMode(BJYRtcCommon.VideoEncMirrorMode mode) {
        // mVideoEncMirrorMode changes only after the player accepts the mode, so a failed call or
        // one without a player leaves it as it was, and a later call tries again.
        if(mVideoEncMirrorMode == mode) {
            // 如果模式不变，则直接返回
            return;
        }
        if(mLivePlayer != null) {
            // 如果设置模式成功，则更新视频镜像模式为当前模式
            if(mLivePlayer.setEncVideoMirrorMode(VideoEncMirrorModeToInt(mode))) {
                LogUtil.v(TAG, "Success set encode video mirror mode to " + mode);
                mVideoEncMirrorMode = mode;
            }
        }
    }

    public void setVideoMirror(BJYRtcEngine.BJYVideoCanvas canvas, boolean xMirror, boolean yMirror) {
        // Mirrors the rendering of one canvas on either axis, and returns quietly when the canvas,
        // its player or the engine player is missing.
        if((canvas == null) || (canvas.mVideoPlayer == null) || (mLivePlayer == null)) {
            return;
        }
        mLivePlayer.setVideoMirror(canvas.mVideoPlayer, xMirror, yMirror);
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        // Does nothing and always reports 0.
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        // Reports true when there is no player.
        return (mLivePlayer != null) ? mLivePlayer.isFrontCamera() : true;
    }

    /**
     * Turns LivePlayer callbacks into engine events; each forward to mRtcEventObserver first
     * checks it for null.
     */
    private LivePlayerObserver mLivePlayerObserver = new LivePlayerObserver()
    {
        @Override
        public void ready() {
            if(mRtcEventObserver != null) {
                mRtcEventObserver.onEngineReady();
            }
        }

        @Override
        public void dispose() {
            // When the player announces its own disposal, the router sessions are closed as well.
            LogUtil.v(TAG, "--== receive LivePlayer dispose notify, close all sessions.");
            closeSessions();
        }

        @Override
        public void error(Errors e) {
            if(mRtcEventObserver != null) {
                // Player errors reach the observer as DYNAMIC_ERROR, carrying the player's code,
                // text and server code.
                BJYRtcErrors err = BJYRtcErrors.DYNAMIC_ERROR;
                err.setErrCode(e.num);
                err.setErrDescription(e.message);
                err.setServerErrCode(e.remoteNum);
                LogUtil.e(TAG, "RtcEventObserver error :" + err.getErrDescription());
                mRtcEventObserver.onOccurError(err);
            }
        }

        @Override
        public void cameraSwitchDone(boolean isFront) {
            if(mRtcEventObserver != null) {
                // The isFront argument is not used; the facing is read again from the player.
                mRtcEventObserver.onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode.BJY_PREVIEW_AFTER_SWITCH, mLivePlayer.isFrontCamera());
            }
        }

        @Override
        public void played() {
            if(mRtcEventObserver != null) {
                // Preview acceptance passes 0 as the second argument, where a camera switch passes
                // the facing.
                mRtcEventObserver.onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode.BJY_PREVIEW_ACCEPTED, 0);
            }
        }

        @Override
        public void republish(boolean isPubAudio, boolean isPubVideo, String unpublishFlag) {
            // Skipped while an unpublish task is waiting in the queue, so a requested unpublish is
            // not undone.
            if((mTaskQueue != null) && mTaskQueue.containsTask("TaskUnpublish")) {
                LogUtil.w(TAG, "Try to republish but found a Unpublish task in the TaskQueue, discard republish");
                return;
            }
            // Instead of publishing again here, E20004 is raised through the shared session's
            // handler, which leaves recovery to whatever handles that error.
            BJYRtcSDKEventHandler handler = getEventHandler("token");
            if(handler != null) {
                LogUtil.w(TAG, "Send 20004 error to observer for republishing");
                handler.error(Errors.E20004);
            }
        }
    };
}
