/*
 * Runs LessonPlayActivity as a logged-in member and inspects LiveSDK.lastRoom, the room the live
 * SDK last entered. It checks the room id, user and sign taken from the backend's answer, and that
 * slides fill the big view while video fills the small one. It also checks sending chat, the swap
 * on tap, and the dialogs for a login conflict and for the class ending. The before method clears
 * lastRoom, so a null after opening means no room was entered.
 */
package com.xy103.edu.live;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.videoplayer.ui.playback.viewsupport.DragFrameLayout;
import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.lesson.LessonListActivity;
import com.xy103.edu.activity.lesson.LessonPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Watching a live lesson: the teacher, the room entered with the backend's answer, chat and the room's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LessonPlayTest extends LoggedIn {
    @Before
    public void noRoomYet() {
        // Cleared before each test so that a room from an earlier test is never read as this
        // test's room.
        LiveSDK.lastRoom = null;
    }

    @Test
    public void liveLessonFromTheListEntersTheRoomAndChats() throws Exception {
        LessonListActivity list = Live.list(1);
        Live.row(list, 1).findViewById(R.id.lin).performClick();
        // Host.next yields the activity that the row click started, so its views can be read.
        LessonPlayActivity play = (LessonPlayActivity) Host.next(list);
        assertEquals("李思远", Host.text(play.getWindow().getDecorView(), R.id.tv_teacher_name));
        assertEquals("项目管理高频考点直播", Host.text(play.getWindow().getDecorView(), R.id.tv_class_name));

        LiveRoom room = LiveSDK.lastRoom;
        assertEquals(5000002L, room.getRoomId());
        assertEquals("1", room.getUserNumber());
        assertEquals("学员小明", room.getCurrentUser().getName());
        assertEquals(LPConstants.LPUserType.Student, room.getCurrentUser().getType());
        // The sign follows the room id 5000002 and the user number 1 that the backend answered
        // with.
        assertEquals("sign-5000002-1", room.getSign());
        RelativeLayout big = play.findViewById(R.id.rl_play1);
        DragFrameLayout small = play.findViewById(R.id.drag_framelayout);
        assertTrue(big.getChildAt(0) instanceof PPTView);
        assertTrue(small.getChildAt(0) instanceof LPVideoView);

        EditText input = play.findViewById(R.id.edit_content);
        input.setText("老师好");
        play.findViewById(R.id.button_send).performClick();
        Host.settle();
        RecyclerView chat = play.findViewById(R.id.recyclerview);
        assertEquals(1, chat.getAdapter().getItemCount());
        // The sender's name is shown with a trailing colon.
        assertEquals("学员小明:", Host.text(Live.row(play, 0), R.id.tv_name));
        assertEquals("老师好", Host.text(Live.row(play, 0), R.id.tv_content));
        // Sending clears the input, which is what makes the next send an empty one.
        assertEquals("", input.getText().toString());

        // An empty message is not sent.
        Host.settle(50);
        play.findViewById(R.id.button_send).performClick();
        Host.settle();
        // The count is still one, because the empty input produced no message.
        assertEquals(1, chat.getAdapter().getItemCount());

        // Tapping the big picture swaps it with the small window.
        View bigView = big.getChildAt(0);
        big.performClick();
        // The same view object that was in the big container now sits in the small one; it was
        // moved, not rebuilt.
        assertSame(bigView, small.getChildAt(0));
        // The teacher's video arriving after the swap replaces the video in the big picture; the slides stay small.
        room.getSpeakQueueVM().requestActiveUsers();
        Host.settle();
        assertSame(bigView, small.getChildAt(0));
        // A single child means the incoming video replaced the big view's content rather than
        // being added next to it.
        assertEquals(1, big.getChildCount());
        assertTrue(big.getChildAt(0) instanceof LPVideoView);
    }

    @Test
    public void teacherLookedUpAndTheRoomsConflictAndEndDialogsClose() {
        // As a system course's live chapter opens it: no teacher name or avatar in the extras.
        LessonPlayActivity play = Host.open(LessonPlayActivity.class, new Intent()
                .putExtra("name", "项目管理高频考点直播").putExtra("id", 3002).putExtra("teacherId", 2));
        assertEquals("李思远", Host.text(play.getWindow().getDecorView(), R.id.tv_teacher_name));

        // Signals that the member logged in from a PC. The dialog's text names that end type.
        LiveSDK.lastRoom.loginConflict(LPConstants.LPEndType.PC);
        Host.settle();
        assertEquals("您的账号在PC端登录", Live.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming the dialog finishes the activity.
        assertTrue(play.isFinishing());

        LessonPlayActivity again = Host.open(LessonPlayActivity.class, new Intent()
                .putExtra("name", "项目管理高频考点直播").putExtra("id", 3002).putExtra("teacherId", 2));
        // A class-end signal follows the same path: a dialog appears, and confirming it finishes
        // the activity.
        LiveSDK.lastRoom.requestClassEnd();
        Host.settle();
        assertEquals("公开课已经结束", Live.dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(again.isFinishing());

        // A lesson already over has no room: the backend refuses and nothing is entered.
        LiveSDK.lastRoom = null;
        // This intent has no name extra, and the refusal shows only as lastRoom staying null.
        Host.open(LessonPlayActivity.class, new Intent().putExtra("id", 3001).putExtra("teacherId", 1));
        assertNull(LiveSDK.lastRoom);
    }
}
