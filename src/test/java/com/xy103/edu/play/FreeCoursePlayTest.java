/*
 * Robolectric tests of FreeCoursePlayActivity, which plays a free course without buying it.
 * tapLesson opens a course by classid, waits for the lesson row and taps it. The first test reads
 * the private videoPlayer by reflection to check the lesson's video id, token and playback. It
 * also checks that back first leaves full screen and only a second back finishes. The second test
 * opens the PPT tab: one lesson's courseware downloads into Common.folderName, while another's
 * download fails and offers retry and open-with choices.
 */
package com.xy103.edu.play;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.freecourse.FreeCoursePlayActivity;
import com.xy103.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A free course plays without buying; its PPT tab (PPTFragment). */
@RunWith(RobolectricTestRunner.class)
public class FreeCoursePlayTest extends LoggedIn {

    private static FreeCoursePlayActivity tapLesson(int classId, String lesson) {
        // The course is passed as the classid extra, and the lesson row appears only after the
        // list loads.
        FreeCoursePlayActivity play = Host.open(FreeCoursePlayActivity.class, new Intent().putExtra("classid", classId));
        Host.await(() -> Host.find(play, lesson) != null);
        Host.tap(play, lesson);
        return play;
    }

    @Test
    public void tappedLessonPlaysWithItsTitleAndBackLeavesFullScreenFirst() {
        FreeCoursePlayActivity play = tapLesson(201, "教材变化解读");
        IBJYVideoPlayer player = ReflectionHelpers.getField(play, "videoPlayer");
        // The token is set only once the tapped lesson's video has been given to the player.
        Host.await(() -> player.getToken() != null);
        assertEquals("教材变化解读", ((TextView) play.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals(1000022L, player.getVideoId());
        assertEquals("vod-1000022-1", player.getToken());
        assertTrue(player.isPlaying());

        Host.tap(play, "全屏");
        assertEquals(View.GONE, play.findViewById(R.id.bottom_layout).getVisibility());
        // The first back only leaves full screen, so the bottom layout shows again and the screen
        // stays open.
        play.onBackPressed();
        assertFalse(play.isFinishing());
        assertEquals(View.VISIBLE, play.findViewById(R.id.bottom_layout).getVisibility());
        play.onBackPressed();
        assertTrue(play.isFinishing());
    }

    @Test
    public void pptTabShowsTheDownloadedCoursewareAndOffersChoicesWhenTheDownloadFails() throws Exception {
        FreeCoursePlayActivity play = tapLesson(201, "考试介绍与备考规划");
        Host.tap(play, "PPT");
        Host.await(() -> Host.find(play, "ppt.pptx") != null);
        // The courseware is saved in Common.folderName under its file name.
        assertEquals("考试介绍与备考规划 课件（stand-in 文件）",
                new String(Files.readAllBytes(new File(Common.folderName, "ppt.pptx").toPath()), StandardCharsets.UTF_8));
        // After a successful download, no retry choice is shown.
        assertNull(Host.find(play, "重试"));

        // Lesson 2011's courseware file is missing on the server: the download fails.
        FreeCoursePlayActivity failed = tapLesson(202, "什么是会计");
        Host.tap(failed, "PPT");
        Host.await(() -> Host.find(failed, "重试") != null);
        assertNotNull(Host.find(failed, "用其他应用打开"));
        assertNull(Host.find(failed, "ppt.pptx"));
    }
}
