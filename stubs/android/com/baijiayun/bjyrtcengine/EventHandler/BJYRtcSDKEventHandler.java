/*
 * Stand-in for the Baijiayun RTC SDK's per-session event handler
 * (com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler), which no registry serves here.
 * This is a stand-in: it passes session events to the adapter (remote streams) and errors to the
 * engine observer.
 */
package com.baijiayun.bjyrtcengine.EventHandler;

import com.baijiayun.bjyrtcengine.BJYRtcAdapter;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;
import com.baijiayun.bjyrtcsdk.Common.Enums;
import com.baijiayun.bjyrtcsdk.Common.Errors;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

public class BJYRtcSDKEventHandler {

    private final BJYRtcAdapter mAdapter;
    private final Enums.BJYSessionType mSessionType;
    private String mLocalUserId;
    private BJYRtcEventObserver mObserver;

    public BJYRtcSDKEventHandler(BJYRtcAdapter adapter, Enums.BJYSessionType sessionType) {
        mAdapter = adapter;
        mSessionType = sessionType;
    }

    public void setLocalUserId(String uid) {
        mLocalUserId = uid;
    }

    public void setRtcEngineObserver(BJYRtcEventObserver observer) {
        mObserver = observer;
    }

    public void error(Errors e) {
        if (mObserver != null) {
            BJYRtcErrors err = BJYRtcErrors.DYNAMIC_ERROR;
            err.setErrCode(e.num);
            err.setErrDescription(e.message);
            err.setServerErrCode(e.remoteNum);
            mObserver.onOccurError(err);
        }
    }

    /** Called by the session when a subscribed remote stream arrives (or, with null, goes). */
    public void onRemoteStream(String uid, RemoteStream stream) {
        mAdapter.updateBJYRemoteStream(uid, stream, mSessionType);
    }
}
