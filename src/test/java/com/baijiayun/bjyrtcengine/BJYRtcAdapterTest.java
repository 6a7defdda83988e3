package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** BJYRtcAdapter's own rules, run against the RTC SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BJYRtcAdapterTest {

    private final List<BJYRtcErrors> errors = new ArrayList<>();
    private BJYRtcAdapter adapter;

    @Before
    public void setUp() {
        adapter = new BJYRtcAdapter(RuntimeEnvironment.getApplication());
        adapter.initEngine(new HashMap<String, Object>());
        adapter.setRtcEngineObserver(new BJYRtcEventObserver() {
            public void onOccurError(BJYRtcErrors error) { errors.add(error); }
            public void onDisconnected(int code, String reason) { }
            public void onFirstFrameAvailable(String uid, int sessionType) { }
            public void onVideoResolution(int level, String uid) { }
            public void onFrameResolutionChanged(int w, int h, int rotation, int sessionType, String uid) { }
            public void onScreenshotReady(String uid, String path) { }
            public void onEngineReady() { }
            public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, boolean front) { }
            public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, int value) { }
        });
    }

    @After
    public void tearDown() {
        adapter.dispose();
    }

    private static Map<String, Object> room(String roomId, String token, String uid) {
        Map<String, Object> room = new HashMap<>();
        room.put("roomid", roomId);
        room.put("token", token);
        room.put("uid", uid);
        return room;
    }

    @Test
    public void joinRoomRefusesAnEmptyToken() {
        assertEquals(-1, adapter.joinRoom(room("t1", "", "7")));
        assertEquals(1, errors.size());
        assertEquals(BJYRtcErrors.NOT_FOUND_TOKEN, errors.get(0));
    }

    @Test
    public void joinRoomRefusesAnEmptyUid() {
        assertEquals(-1, adapter.joinRoom(room("t2", "abc", "")));
        assertEquals(BJYRtcErrors.NOT_FOUND_TOKEN, errors.get(0));
    }

    @Test
    public void joinRoomTakesTheTokenFromWebrtcInfoWhenRoomInfoHasNone() {
        Map<String, Object> room = room("t3", null, "7");
        room.remove("token");
        Map<String, Object> webrtcInfo = new HashMap<>();
        webrtcInfo.put("token", "from-webrtc-info");
        room.put("webrtc_info", webrtcInfo);
        assertEquals(0, adapter.joinRoom(room));
        assertEquals("from-webrtc-info", adapter.mToken);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void joinRoomRefusesNullRoomInfo() {
        assertEquals(-1, adapter.joinRoom(null));
    }

    @Test
    public void joinRoomRefusesBeforeInitEngine() {
        BJYRtcAdapter fresh = new BJYRtcAdapter(RuntimeEnvironment.getApplication());
        assertEquals(-1, fresh.joinRoom(room("t4", "abc", "7")));
    }

    @Test
    public void aSecondJoinIsRefused() {
        assertEquals(0, adapter.joinRoom(room("t5", "abc", "7")));
        assertEquals(-1, adapter.joinRoom(room("t6", "def", "8")));
        assertEquals("7", adapter.mLocalUserId);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void publishWithoutASessionReportsNullObjects() {
        adapter.publish(true, true);
        assertEquals(BJYRtcErrors.NULL_OBJECTS, errors.get(0));
        assertFalse(adapter.isPublished());
        assertFalse(adapter.isVideoAttached);
        assertFalse(adapter.isAudioAttached);
    }

    @Test
    public void unpublishSubscribeAndPlayWithoutASessionReportErrors() {
        adapter.unpublish();
        adapter.subscribe("8", true, true, 1);
        adapter.play("8", null, 1);
        assertEquals(3, errors.size());
        assertEquals(BJYRtcErrors.NULL_OBJECTS, errors.get(0));
        assertEquals(BJYRtcErrors.NULL_OBJECTS, errors.get(1));
        assertEquals(BJYRtcErrors.INVALID_PARAMS, errors.get(2));
    }

    @Test
    public void publishSetsTheFlagsAtOnce() {
        adapter.joinRoom(room("t7", "abc", "7"));
        adapter.publish(true, false);
        assertTrue(adapter.mSelfPublished);
        assertTrue(adapter.isAudioAttached);
        assertFalse(adapter.isVideoAttached);
    }

    @Test
    public void playingAnUnknownRemoteStreamReportsNullObjects() {
        adapter.joinRoom(room("t8", "abc", "7"));
        adapter.play("9", adapter.createVideoCanvas(false), 1);
        assertEquals(BJYRtcErrors.NULL_OBJECTS, errors.get(0));
        assertFalse(adapter.getRemoteStreamStatus("9", 1));
    }

    @Test
    public void streamKeysJoinUidAndType() {
        assertEquals("42_1", adapter.getStreamKey("42", 1));
    }
}
