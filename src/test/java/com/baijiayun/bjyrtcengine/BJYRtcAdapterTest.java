/*
 * Checks BJYRtcAdapter through its public calls and its observer. setUp builds an adapter, starts
 * its engine with an empty option map and registers an observer. That observer records each
 * onOccurError in order and each onScreenshotReady as "uid filename". tearDown disposes the
 * adapter after every test.
 */
package com.baijiayun.bjyrtcengine;

import android.os.Handler;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** BJYRtcAdapter's own rules, run against the RTC SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class BJYRtcAdapterTest {

    /**
     * Tests compare the whole list, so one unexpected extra error fails them.
     */
    private final List<BJYRtcErrors> errors = new ArrayList<>();
    /**
     * A blocking queue, because the screenshot report may come from the adapter's writer thread.
     * The test waits for it with poll.
     */
    private final LinkedBlockingQueue<String> screenshots = new LinkedBlockingQueue<>();
    private BJYRtcAdapter adapter;

    @Before
    public void setUp() {
        adapter = new BJYRtcAdapter(RuntimeEnvironment.getApplication());
        // initEngine must run before joinRoom. The adapter built without it at the second-to-last
        // check of the first test is refused.
        adapter.initEngine(new HashMap<String, Object>());
        adapter.setRtcEngineObserver(new BJYRtcEventObserver() {
            public void onOccurError(BJYRtcErrors error) { errors.add(error); }
            public void onDisconnected(int code, String reason) { }
            public void onFirstFrameAvailable(String uid, int sessionType) { }
            public void onVideoResolution(int level, String uid) { }
            public void onFrameResolutionChanged(int w, int h, int rotation, int sessionType, String uid) { }
            public void onScreenshotReady(String uid, String path) { screenshots.add(uid + " " + new File(path).getName()); }
            public void onEngineReady() { }
            public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, boolean front) { }
            public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, int value) { }
        });
    }

    @After
    public void tearDown() {
        adapter.dispose();
    }

    /**
     * HashMap keeps null values as entries. That lets tests tell a key that is present but null
     * apart from an absent one.
     */
    private static Map<String, Object> room(String roomId, String token, String uid) {
        Map<String, Object> room = new HashMap<>();
        room.put("roomid", roomId);
        room.put("token", token);
        room.put("uid", uid);
        return room;
    }

    @Test
    public void joinRoomRefusesMissingKeysAnEngineNotReadyAndASecondJoin() {
        // An empty or null token or uid is each refused with -1, and each one adds a
        // NOT_FOUND_TOKEN error, four in all.
        assertEquals(-1, adapter.joinRoom(room("t1", "", "7")));
        assertEquals(-1, adapter.joinRoom(room("t2", "abc", "")));
        assertEquals(-1, adapter.joinRoom(room("t8", null, "7")));
        assertEquals(-1, adapter.joinRoom(room("t9", "abc", null)));
        assertEquals(Collections.nCopies(4, BJYRtcErrors.NOT_FOUND_TOKEN), errors);
        assertEquals(-1, adapter.joinRoom(null));
        assertEquals(-1, new BJYRtcAdapter(RuntimeEnvironment.getApplication()).joinRoom(room("t4", "abc", "7")));

        // The first valid join returns 0. A second join while in a session returns -1 and leaves
        // the first join's user id.
        assertEquals(0, adapter.joinRoom(room("t5", "abc", "7")));
        assertEquals(-1, adapter.joinRoom(room("t6", "def", "8")));
        assertEquals("7", adapter.mLocalUserId);
    }

    @Test
    public void joinRoomTakesTheTokenFromWebrtcInfoWhenRoomInfoHasNone() {
        Map<String, Object> room = room("t3", null, "7");
        // The key is removed, not just set to null, because this is the case in which webrtc_info
        // supplies the token.
        room.remove("token");
        Map<String, Object> webrtcInfo = new HashMap<>();
        webrtcInfo.put("token", "from-webrtc-info");
        room.put("webrtc_info", webrtcInfo);
        assertEquals(0, adapter.joinRoom(room));
        assertEquals("from-webrtc-info", adapter.mToken);
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aScreenshotKeepsItsFileWhenAnotherIsAskedForBeforeItIsWritten() throws Exception {
        // The test reaches the private writer handler by its field name, so renaming that field
        // breaks it. The latch-blocked task keeps the writer busy until both requests are queued.
        Handler writer = ReflectionHelpers.getField(adapter, "mScreenshotThreadHandler");
        CountDownLatch hold = new CountDownLatch(1);
        writer.post(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        adapter.saveScreenshot("0", 1);
        adapter.saveScreenshot("9", 1);
        hold.countDown();
        // The first report must belong to the first request and carry its file name. This shows
        // the second request did not take over the pending file.
        assertEquals("0 bjy_local_video_screenshot.png", screenshots.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void callsWithoutASessionReportErrorsAndChangeNothing() {
        // With no joined session, publish, unpublish and subscribe each report NULL_OBJECTS. play
        // with a null canvas reports INVALID_PARAMS instead, and no flag changes.
        adapter.publish(true, true);
        assertFalse(adapter.isPublished());
        assertFalse(adapter.isVideoAttached);
        assertFalse(adapter.isAudioAttached);
        adapter.unpublish();
        adapter.subscribe("8", true, true, 1);
        adapter.play("8", null, 1);
        assertEquals(Arrays.asList(BJYRtcErrors.NULL_OBJECTS, BJYRtcErrors.NULL_OBJECTS,
                BJYRtcErrors.NULL_OBJECTS, BJYRtcErrors.INVALID_PARAMS), errors);
    }

    @Test
    public void inASessionPublishSetsItsFlagsAndAnUnknownStreamIsRefused() {
        adapter.joinRoom(room("t7", "abc", "7"));
        // publish(true, false) attaches audio but not video, which shows the first flag is the
        // audio one.
        adapter.publish(true, false);
        assertTrue(adapter.mSelfPublished);
        assertTrue(adapter.isAudioAttached);
        assertFalse(adapter.isVideoAttached);
        // Playing a stream that was never subscribed reports NULL_OBJECTS, and its status reads
        // false.
        adapter.play("9", adapter.createVideoCanvas(false), 1);
        assertEquals(BJYRtcErrors.NULL_OBJECTS, errors.get(0));
        assertFalse(adapter.getRemoteStreamStatus("9", 1));
    }
}
