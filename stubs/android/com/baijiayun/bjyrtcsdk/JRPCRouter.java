/*
 * Stand-in for the Baijiayun RTC SDK's signalling router (com.baijiayun.bjyrtcsdk.JRPCRouter),
 * which no registry serves here. This is a stand-in: instead of a signal server it joins one
 * in-process SFUSession per registered handler into the room.
 */
package com.baijiayun.bjyrtcsdk;

import com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class JRPCRouter {

    private final String mToken;
    private final String mUid;
    private final Map<String, BJYRtcSDKEventHandler> mHandlers = new LinkedHashMap<>();
    private final HashMap<String, SFUSession> mSessionGroup = new HashMap<>();

    public JRPCRouter(String token, String uid) {
        mToken = token;
        mUid = uid;
    }

    public void setEventHandler(BJYRtcSDKEventHandler handler, String tokenName) {
        mHandlers.put(tokenName, handler);
    }

    public void initSessionGroup(Map<String, Object> webrtcInfo, SFUSessionOptions options, int timeoutMs,
                                 LivePlayer livePlayer, String roomId) {
        for (Map.Entry<String, BJYRtcSDKEventHandler> entry : mHandlers.entrySet()) {
            SFUSession session = new SFUSession(roomId, mUid, options, entry.getValue());
            session.join();
            mSessionGroup.put(entry.getKey(), session);
        }
    }

    /** The live group; dispose() empties it. */
    public HashMap<String, SFUSession> getSFUSessionGroup() {
        return mSessionGroup;
    }

    public void dispose() {
        for (SFUSession session : mSessionGroup.values()) {
            session.sendQuitMessage();
        }
        mSessionGroup.clear();
    }
}
