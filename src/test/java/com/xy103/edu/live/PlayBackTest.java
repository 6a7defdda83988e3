/*
 * Checks PlayBackActivity as a logged-in member. A replay opened from the lesson list loads the
 * player with the video id and token from the backend. It also shows the replayed chat and slides,
 * swaps slides and video when the small window is tapped, and switches between landscape and
 * portrait through the full-screen button. A lesson with no playback shows the server's message as
 * a toast and leaves the player empty. The rotation test builds the activity through an
 * ActivityController so that configurationChange applies to the same instance.
 */
package com.xy103.edu.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.videoplayer.BJYVideoPlayer;
import com.baijiayun.videoplayer.ui.playback.viewsupport.DragFrameLayout;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.lesson.LessonListActivity;
import com.xy103.edu.activity.lesson.PlayBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a playback: the dummy room, then the real one, the replayed chat, the swap and the rotation. */
@RunWith(RobolectricTestRunner.class)
public class PlayBackTest extends LoggedIn {
    /**
     * Takes the first TextView child of the container as the full-screen button, and throws
     * AssertionError if the container has none.
     */
    private static View fullScreenButton(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof android.widget.TextView) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no full-screen button");
    }

    @Test
    public void replayFromTheListPlaysTheClassWithItsChatSwapsAndRotates() {
        LessonListActivity list = Live.list(1);
        Live.row(list, 0).findViewById(R.id.lin).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Built through a controller instead of Host.open, because the test must deliver
        // configuration changes to this activity.
        ActivityController<PlayBackActivity> controller = Robolectric.buildActivity(PlayBackActivity.class, intent).setup();
        PlayBackActivity screen = controller.get();
        BJYPlaybackContainer big = screen.findViewById(R.id.fl_pb_container_big);
        DragFrameLayout small = screen.findViewById(R.id.drag_framelayout);
        BJYVideoView video = screen.findViewById(R.id.pb_bjy_videoview);
        // The player's id and token are read only after settling.
        Host.settle();
        BJYVideoPlayer player = (BJYVideoPlayer) video.getPlayer();
        assertEquals(4000001L, player.getVideoId());
        assertEquals("pb-4000001-1", player.getToken());
        assertTrue(Host.texts(screen).containsAll(List.of("建设工程法规精讲（回放）", "王建国", "老师:", "同学们好，我们开始上课", "学员:", "老师好")));
        assertTrue(big.getChildAt(0) instanceof PPTView);
        // Tapping the small window moves the video into the big container and the slides into the
        // small one.
        small.performClick();
        assertSame(video, big.getChildAt(0));
        assertTrue(small.getChildAt(0) instanceof PPTView);

        fullScreenButton(big).performClick();
        // The tap only requests landscape. The qualifiers change and configurationChange are what
        // make the activity actually see the new orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Host.settle();
        // The instance is the same after the change, so the activity handles the rotation itself
        // instead of being recreated.
        assertSame(screen, controller.get());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, big.getLayoutParams().height);
        // Big is required to be taller than small only when the window has a measured height. With
        // no height, the check compares false with false.
        assertEquals(big.getRootView().getHeight() > 0, big.getHeight() > small.getHeight());
        // In landscape, the small window is pinned to the top of its parent.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) small.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));

        fullScreenButton(big).performClick();
        // A second tap on the button requests portrait again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        Host.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());
        assertTrue(big.getHeight() > 0);
        int[] bigAt = new int[2];
        int[] smallAt = new int[2];
        big.getLocationInWindow(bigAt);
        small.getLocationInWindow(smallAt);
        // In portrait the small window sits directly below the big one: its top equals big's top
        // plus big's height.
        assertEquals(bigAt[1] + big.getHeight(), smallAt[1]);
    }

    @Test
    public void aLessonWithoutPlaybackToastsTheServersMessageAndEntersNoRoom() {
        PlayBackActivity screen = Host.open(PlayBackActivity.class, new Intent().putExtra("id", 3002)
                .putExtra("name", "项目管理高频考点直播").putExtra("teacherId", 2));
        // The toast text comes from the server's reply for lesson 3002.
        assertEquals("暂无回放", ShadowToast.getTextOfLatestToast());
        assertEquals("李思远", Host.text(screen.getWindow().getDecorView(), R.id.tv_teacher_name));
        BJYPlaybackContainer big = screen.findViewById(R.id.fl_pb_container_big);
        // A video id of 0 shows that no video was set on the player.
        assertEquals(0, ((BJYVideoPlayer) ((BJYVideoView) screen.findViewById(R.id.pb_bjy_videoview)).getPlayer()).getVideoId());
        assertTrue(!(big.getChildAt(0) instanceof PPTView));
    }
}
