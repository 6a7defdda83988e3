/*
 * Checks LessonListActivity as a logged-in member, with the login coming from LoggedIn. It covers
 * the first profession's three lessons with their teachers, booking counts and state badges;
 * booking and unbooking the lesson that has not started; and which screen each row opens. Rows are
 * read through Live.row, and reopening a list through Live.list shows the counts as the server now
 * holds them.
 */
package com.xy103.edu.live;

import android.content.Intent;
import android.widget.Button;

import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.lesson.LessonListActivity;
import com.xy103.edu.activity.lesson.LessonPlayActivity;
import com.xy103.edu.activity.lesson.PlayBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live-lesson list: rows, state badges, booking and where a row leads. */
@RunWith(RobolectricTestRunner.class)
public class LessonListTest extends LoggedIn {
    @Test
    public void listShowsLessonsAndBooksOneNotStarted() {
        LessonListActivity list = Live.list(1);
        List<String> texts = Host.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("建设工程法规精讲（回放）", "项目管理高频考点直播", "考前冲刺公开课",
                "王建国", "李思远", "56人预约", "132人预约", "18人预约", "回放", "直播中", "未开始")));
        // The replay and live rows cannot be booked, so only row 2's button is clicked below.
        assertFalse(Live.row(list, 0).findViewById(R.id.btn_make).isEnabled());
        assertFalse(Live.row(list, 1).findViewById(R.id.btn_make).isEnabled());
        // Row 2's time is shown as a range, which is checked by looking for its dash.
        assertTrue(Host.text(Live.row(list, 2), R.id.tv_time).contains("-"));

        Button book = Live.row(list, 2).findViewById(R.id.btn_make);
        assertEquals("预约", book.getText().toString());
        book.performClick();
        // Settling lets the booking request finish before the button label is read.
        Host.settle();
        assertEquals("取消预约", Host.text(Live.row(list, 2), R.id.btn_make));
        // Reopening the list reloads the count from the server: 18 before, plus this booking,
        // makes 19.
        LessonListActivity again = Live.list(1);
        assertEquals("19人预约", Host.text(Live.row(again, 2), R.id.tv_make));
        assertEquals("取消预约", Host.text(Live.row(again, 2), R.id.btn_make));

        Live.row(again, 2).findViewById(R.id.btn_make).performClick();
        Host.settle();
        assertEquals("预约", Host.text(Live.row(again, 2), R.id.btn_make));
        // Cancelling brings the count back to 18, read from a freshly opened list.
        assertEquals("18人预约", Host.text(Live.row(Live.list(1), 2), R.id.tv_make));
    }

    @Test
    public void rowsOpenReplayLiveRoomOrTheNotStartedPrompt() {
        LessonListActivity list = Live.list(1);
        Live.row(list, 0).findViewById(R.id.lin).performClick();
        Intent replay = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), replay.getComponent().getClassName());
        // The replay row passes lesson id 3001 to PlayBackActivity. The live row passes 3002 and
        // its teacher's name to LessonPlayActivity.
        assertEquals(3001, replay.getIntExtra("id", 0));
        Live.row(list, 1).findViewById(R.id.lin).performClick();
        Intent live = shadowOf(list).getNextStartedActivity();
        assertEquals(LessonPlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(3002, live.getIntExtra("id", 0));
        assertEquals("李思远", live.getStringExtra("teacherName"));

        // Profession 2: a replay lesson before its times prompts; a live one not started still opens the room.
        LessonListActivity other = Live.list(2);
        assertEquals(List.of("未开始", "未开始"), List.of(Host.text(Live.row(other, 0), R.id.tv_state), Host.text(Live.row(other, 1), R.id.tv_state)));
        Live.row(other, 1).findViewById(R.id.lin).performClick();
        // No activity starts for row 1; a dialog shows instead, and its message is read through
        // Live.dialogMessage.
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals("该公开课还未开始", Live.dialogMessage());
        Live.row(other, 0).findViewById(R.id.lin).performClick();
        // Row 0 does open a screen, with lesson id 3004.
        assertEquals(3004, shadowOf(other).getNextStartedActivity().getIntExtra("id", 0));
    }
}
