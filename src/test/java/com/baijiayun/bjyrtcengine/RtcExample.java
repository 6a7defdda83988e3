/*
 * Runs two BJYRtcAdapter instances in one room under Robolectric and prints each call's result and
 * each observer event, tagged with who it belongs to. Each adapter goes through open(), which
 * creates it, attaches a printing observer, initialises the engine and joins. The test reads
 * isPublished before and after runQueuedTasks drains the main looper, so the printed pair shows
 * what publish left on the queue. The observer hands screenshot paths to the test through the
 * screenshots queue, which the test polls with a timeout. The student is opened and publishing
 * before the teacher subscribes to uid 2002.
 */
package com.baijiayun.bjyrtcengine;

import android.os.Looper;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The engine's part against BJYRtcAdapter and the RTC SDK stand-ins: two members join one room,
 * the remote one publishes, the local one publishes, subscribes and plays the remote one, mutes,
 * takes screenshots, unpublishes and disposes. Run with: mvn -q test -Dtest=RtcExample
 */
@RunWith(RobolectricTestRunner.class)
public class RtcExample {

    /**
     * Filled by onScreenshotReady on whatever thread delivers the event and drained by the test
     * with a ten second poll. The blocking queue lets the two threads hand paths over without
     * further locking.
     */
    private final LinkedBlockingQueue<String> screenshots = new LinkedBlockingQueue<>();

    /**
     * Builds an observer that only prints each callback with the given tag. The screenshot
     * callback also prints the file size, which File.length gives as 0 for a missing file, and
     * queues the path.
     */
    private BJYRtcEventObserver printer(final String who) {
        return new BJYRtcEventObserver() {
            public void onOccurError(BJYRtcErrors error) {
                out(who, "onOccurError(" + error + ": " + error.getErrDescription() + ")");
            }
            public void onDisconnected(int code, String reason) {
                out(who, "onDisconnected(" + code + ", " + reason + ")");
            }
            public void onFirstFrameAvailable(String uid, int sessionType) {
                out(who, "onFirstFrameAvailable(" + uid + ", " + sessionType + ")");
            }
            public void onVideoResolution(int level, String uid) {
                out(who, "onVideoResolution(" + level + ", " + uid + ")");
            }
            public void onFrameResolutionChanged(int w, int h, int rotation, int sessionType, String uid) {
                out(who, "onFrameResolutionChanged(" + w + "x" + h + ", " + rotation + ", " + sessionType + ", " + uid + ")");
            }
            public void onScreenshotReady(String uid, String path) {
                out(who, "onScreenshotReady(" + uid + ", " + path + ") " + new File(path).length() + " bytes");
                screenshots.add(path);
            }
            public void onEngineReady() {
                out(who, "onEngineReady()");
            }
            // Two overloads share this name, one taking a boolean flag and one an int value, so
            // both forms of the state event get printed.
            public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, boolean front) {
                out(who, "onVideoPreviewStateChanged_BJY(" + code + ", " + front + ")");
            }
            public void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, int value) {
                out(who, "onVideoPreviewStateChanged_BJY(" + code + ", " + value + ")");
            }
        };
    }

    private static void out(String who, String text) {
        System.out.println("[" + who + "] " + text);
    }

    /**
     * Robolectric's paused main looper does not run posted work on its own, so anything the
     * adapter posted to the main thread runs only when this is called.
     */
    private static void runQueuedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both members get room id 20001 so that they meet, while token and usernumber are derived
     * from the uid: uid 2002 gives tok-2002 and n2002.
     */
    private static Map<String, Object> room(String uid, String name) {
        Map<String, Object> room = new HashMap<>();
        room.put("token", "tok-" + uid);
        room.put("roomid", "20001");
        room.put("uid", uid);
        room.put("username", name);
        room.put("usernumber", "n" + uid);
        room.put("video_codec", "h264");
        return room;
    }

    private BJYRtcAdapter open(String who, String uid) {
        BJYRtcAdapter adapter = new BJYRtcAdapter(RuntimeEnvironment.getApplication());
        BJYRtcEventObserver observer = printer(who);
        adapter.setRtcEngineObserver(observer); // so that onEngineReady during initEngine is seen
        Map<String, Object> params = new HashMap<>();
        params.put("use_front_camera", true);
        // The result of initEngine is printed but not checked, so joinRoom is still attempted
        // after a failed init.
        out(who, "initEngine -> " + adapter.initEngine(params));
        adapter.setRtcEngineObserver(observer); // again, for the event handlers initEngine made
        out(who, "joinRoom -> " + adapter.joinRoom(room(uid, who)));
        return adapter;
    }

    @Test
    public void example() throws Exception {
        // The student joins, publishes and has its queue drained first, so uid 2002 is in the room
        // and publishing before the teacher subscribes to it.
        BJYRtcAdapter remote = open("student", "2002");
        remote.publish(true, true);
        runQueuedTasks();
        out("student", "isPublished -> " + remote.isPublished());

        BJYRtcAdapter local = open("teacher", "1001");
        out("teacher", "getSdkVersion -> " + local.getSdkVersion() + ", getMediaServers -> " + local.getMediaServers());
        local.publish(true, true);
        // Read before the looper runs, this shows the state right after publish returns. Compare
        // it with the reading printed after runQueuedTasks.
        out("teacher", "publish queued, isPublished -> " + local.isPublished());
        runQueuedTasks();
        out("teacher", "after the queue ran, isPublished -> " + local.isPublished()
                + ", isAudioAttached -> " + local.isAudioAttached() + ", isVideoAttached -> " + local.isVideoAttached());

        // The trailing 1 is passed alike to subscribe, getRemoteStreamStatus, play and
        // saveScreenshot, so all of them address the same stream of 2002.
        local.subscribe("2002", true, true, 1);
        out("teacher", "getRemoteStreamStatus(2002, 1) -> " + local.getRemoteStreamStatus("2002", 1));
        BJYRtcEngine.BJYVideoCanvas canvas = local.createVideoCanvas(false);
        out("teacher", "createVideoCanvas -> " + canvas.mCanvas.getClass().getSimpleName() + " holding a "
                + canvas.getRenderView().getClass().getSimpleName());
        local.play("2002", canvas, 1);
        // Plays a uid that never joined the room. Whatever the adapter prints for that case
        // appears under this heading.
        out("teacher", "play 3003, who is not in the room:");
        local.play("3003", local.createVideoCanvas(false), 1);

        out("teacher", "muteLocalMic(true) -> " + local.muteLocalMic(true) + ", isAudioAttached -> " + local.isAudioAttached());
        out("teacher", "muteLocalCamera(true) -> " + local.muteLocalCamera(true) + ", isVideoAttached -> " + local.isVideoAttached());

        // Each screenshot is awaited for up to ten seconds. poll returns null on timeout, so a
        // missing callback prints null instead of failing the test. The second request uses uid 0,
        // which is printed as the local screenshot.
        local.saveScreenshot("2002", 1);
        out("teacher", "screenshot of 2002 written: " + screenshots.poll(10, TimeUnit.SECONDS));
        local.saveScreenshot("0", 1);
        out("teacher", "local screenshot written: " + screenshots.poll(10, TimeUnit.SECONDS));

        // Like publish, unpublish is only read back after the main looper has run.
        local.unpublish();
        runQueuedTasks();
        out("teacher", "unpublish -> isPublished " + local.isPublished());

        // The teacher is disposed before the student, and isPublished is read after dispose to
        // show what disposing leaves in place.
        local.dispose();
        out("teacher", "dispose -> isDisposing " + local.isDisposing() + ", isPublished " + local.isPublished());
        remote.dispose();
        out("student", "dispose -> isDisposing " + remote.isDisposing());
    }
}
