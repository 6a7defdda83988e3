/*
 * Stand-in for the Baijiayun RTC SDK's media-server session (com.baijiayun.bjyrtcsdk.SFUSession),
 * which no registry serves here. This is a stand-in: the media server is an in-process table of
 * rooms, each mapping its joined members to their published stream (or none). A member can
 * subscribe to what another member of the same room has published.
 */
package com.baijiayun.bjyrtcsdk;

import com.baijiayun.bjyrtcengine.EventHandler.BJYRtcSDKEventHandler;
import com.baijiayun.bjyrtcsdk.Stream.LocalStream;
import com.baijiayun.bjyrtcsdk.Stream.RemoteStream;

import java.util.HashMap;
import java.util.Map;

public class SFUSession {

    /** roomId -> (uid -> published stream, or null while only joined). */
    private static final Map<String, Map<String, LocalStream>> sRooms = new HashMap<>();

    private final String mRoomId;
    private final String mUid;
    private final BJYRtcSDKEventHandler mHandler;
    private final Map<String, RemoteStream> mSubscribed = new HashMap<>();
    private final Map<String, VideoPlayer> mAutoPlay = new HashMap<>();
    private boolean mPublished;

    SFUSession(String roomId, String uid, SFUSessionOptions options, BJYRtcSDKEventHandler handler) {
        mRoomId = roomId;
        mUid = uid;
        mHandler = handler;
    }

    private Map<String, LocalStream> room() {
        Map<String, LocalStream> room = sRooms.get(mRoomId);
        if (room == null) {
            room = new HashMap<>();
            sRooms.put(mRoomId, room);
        }
        return room;
    }

    void join() {
        synchronized (sRooms) {
            room().put(mUid, null);
        }
    }

    void publish(LocalStream stream) {
        synchronized (sRooms) {
            room().put(mUid, stream);
        }
        mPublished = true;
    }

    public boolean isPublished() {
        return mPublished;
    }

    /** Leaves the room. */
    public void sendQuitMessage() {
        synchronized (sRooms) {
            room().remove(mUid);
        }
        mPublished = false;
    }

    /** JSON: area name -> its media servers. The stand-in has one. */
    public String getmMediaServersAddress() {
        return "{\"local\":[\"local-sfu\"]}";
    }

    public void unpublish(AsyncTaskEvents events) {
        synchronized (sRooms) {
            if (room().containsKey(mUid)) room().put(mUid, null);
        }
        mPublished = false;
        events.onFinished();
    }

    public int getSubscribersSize() {
        return mSubscribed.size();
    }

    /** Nothing happens unless uid has published in this room. */
    public void subscribe(String uid, boolean audio, boolean video) {
        LocalStream source;
        synchronized (sRooms) {
            source = room().get(uid);
        }
        if (source == null) return;
        RemoteStream stream = new RemoteStream(source, audio, video);
        mSubscribed.put(uid, stream);
        mHandler.onRemoteStream(uid, stream);
    }

    public void unsubscribe(String uid) {
        if (mSubscribed.remove(uid) != null) {
            mHandler.onRemoteStream(uid, null);
        }
    }

    public void setAutoPlayConfig(String uid, VideoPlayer player) {
        mAutoPlay.put(uid, player);
    }

    public boolean isContainsUser(String uid) {
        synchronized (sRooms) {
            return room().containsKey(uid);
        }
    }
}
