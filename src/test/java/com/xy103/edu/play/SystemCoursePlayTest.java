/*
 * Drives the play screen of a bought course, with its video player and its catalogue, against the
 * stub server. The first test plays a video chapter, waits past ten seconds and switches lessons,
 * then checks what the server recorded. It also checks that opening a replay ends the timing of
 * the playing lesson. The second checks where replay, live and not-yet-started lessons lead, and
 * how a live lesson without a start time is listed. Both read server state back through the app's
 * own API calls.
 */
package com.xy103.edu.play;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.lesson.LessonPlayActivity;
import com.xy103.edu.activity.lesson.PlayBackActivity;
import com.xy103.edu.activity.systemcourse.SystemCoursePlayActivity;
import com.xy103.edu.adapter.freecourse.catalogue.HotelEntityAdapter;
import com.xy103.edu.bean.ChapterInfo;
import com.xy103.edu.bean.LessonCatalogueInfo;
import com.xy103.network.HttpControl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Playing a bought system course from its catalogue. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SystemCoursePlayTest extends LoggedIn {

    /**
     * Opens the play screen for a course id and waits until the given chapter or lesson text is
     * shown, meaning the catalogue has loaded.
     */
    private static SystemCoursePlayActivity open(int clsId, String chapter) {
        SystemCoursePlayActivity play = Host.open(SystemCoursePlayActivity.class, new Intent().putExtra("id", clsId));
        Host.await(() -> Host.find(play, chapter) != null);
        return play;
    }

    @Test
    public void videoChapterPlaysAndMoreThanTenSecondsAreRecorded() throws Exception {
        Member.buy(host.server, 101);
        // Lessons are tapped by name; the player's token is awaited because it is set only once
        // the video answer arrives.
        SystemCoursePlayActivity play = open(101, "资金时间价值");
        Host.tap(play, "资金时间价值");
        IBJYVideoPlayer player = ReflectionHelpers.getField(play, "videoPlayer");
        Host.await(() -> player.getToken() != null);
        assertEquals("资金时间价值", ((TextView) play.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("120次观看", ((TextView) play.findViewById(R.id.tv_look_count)).getText().toString());
        // The player token names which video is playing; the later await on a second token shows
        // the tap on 财务分析 switched videos.
        assertEquals("vod-1000001-1", player.getToken());
        // Out of fullscreen the video area has its own height again.
        View video = play.findViewById(R.id.video_layout);
        // Height is taken before fullscreen so the test can compare the same view after leaving
        // it.
        int height = video.getHeight();
        Host.tap(play, "全屏");
        Host.tap(play, "退出全屏");
        assertEquals(height, video.getHeight());

        // 11.5 s of playing passes the ten-second threshold; switching lessons then sends the
        // record, so the course percent reaches 25, lesson 0's listen count goes from 120 to 121
        // and its watch time is at least 11 s.
        Host.settle(11500);
        Host.tap(play, "财务分析");
        Host.await(() -> mine().optInt("percent") == 25);
        assertEquals(121, lesson(0).getInt("listenCount"));
        assertTrue(lesson(0).getInt("watchTime") >= 11);

        // A replay opened while 财务分析 plays ends its timing: closing the page later records nothing for it.
        Host.await(() -> player.getToken().equals("vod-1000002-1"));
        // The chapter header is tapped to expand it before its replay lesson can be tapped.
        Host.tap(play, "第二章 直播串讲");
        Host.tap(play, "直播串讲（一）");
        Host.settle(11500);
        play.finish();
        Host.settle(1500);
        // Lesson 1 is 财务分析; a watch time of 0 shows that leaving the page sent no record for it
        // after the replay was opened.
        assertEquals(0, lesson(1).getInt("watchTime"));
    }

    /** Lesson i of the first chapter of course 101, as the stand-in answers getLessonCatalogue. */
    private static JSONObject lesson(int i) throws Exception {
        // Parses the catalogue answer for course 101 and takes data[0].lessons[i].
        return new JSONObject(HttpControl.retrofit().getLessonCatalogue(101).blockingFirst())
                .getJSONArray("data").getJSONObject(0).getJSONArray("lessons").getJSONObject(i);
    }

    /** The first of the member's courses, as the stand-in answers getMySysClsList. */
    private static JSONObject mine() {
        // Turns any network or parse failure into an AssertionError so the test fails, and keeps
        // the method free of checked exceptions so it can sit inside an await condition.
        try {
            return new JSONObject(HttpControl.retrofit().getMySysClsList().blockingFirst()).getJSONArray("data").getJSONObject(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Three kinds of lesson launch differently. A replay starts PlayBackActivity with request code
     * 1101 and lesson id 1003. A not-yet-started live lesson starts nothing and shows a dialog.
     * Course 102's live lesson starts LessonPlayActivity with code 1102 and id 1013.
     */
    @Test
    public void replayLiveAndNotYetStartedChaptersGoTheirWays() throws Exception {
        Member.buy(host.server, 101);
        SystemCoursePlayActivity play = open(101, "第二章 直播串讲");
        Host.tap(play, "第二章 直播串讲");
        assertNotNull(Host.find(play, "回放"));
        Host.tap(play, "直播串讲（一）");
        ShadowActivity.IntentForResult replay = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(PlayBackActivity.class.getName(), replay.intent.getComponent().getClassName());
        assertEquals(1101, replay.requestCode);
        assertEquals(1003, replay.intent.getIntExtra("id", 0));

        Host.tap(play, "直播串讲（二）");
        // Nothing is started for this lesson; only the notice dialog appears.
        assertNull(shadowOf(play).getNextStartedActivityForResult());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该直播课还未开始"));

        Member.buy(host.server, 102);
        SystemCoursePlayActivity live = open(102, "直播答疑");
        Host.tap(live, "直播答疑");
        ShadowActivity.IntentForResult started = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(LessonPlayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1102, started.requestCode);
        assertEquals(1013, started.intent.getIntExtra("id", 0));

        // A live chapter whose start time the server left out is listed without a time.
        ChapterInfo noTime = new ChapterInfo();
        // Only name and form are set, so the lesson's start time stays null.
        noTime.setName("时间待定的直播");
        noTime.setForm("live");
        LessonCatalogueInfo chapter = new LessonCatalogueInfo();
        chapter.setName("第三章 答疑");
        chapter.setLessons(List.of(noTime));
        ((HotelEntityAdapter) ((RecyclerView) live.findViewById(R.id.recyclerView)).getAdapter()).setData(new ArrayList<>(List.of(chapter)));
        Host.settle();
        // The time field of that row must be an empty string rather than a formatted time or a
        // crash.
        assertEquals("", Host.text((View) Host.find(live, "时间待定的直播").getParent(), R.id.tv_time));
    }
}
