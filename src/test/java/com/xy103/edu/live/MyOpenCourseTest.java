/*
 * Checks the open-course tab of MainActivity's course section as a logged-in member. After
 * bookings for three lessons it expects six list items under date headers, with tomorrow's header
 * before today's. It also checks which screen each item opens, and that a date with no bookings
 * shows only its header. Two bookings are posted straight to the server through bookedEarlier and
 * the third through the list's button, so each lesson's count rises by one.
 */
package com.xy103.edu.live;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.lesson.LessonListActivity;
import com.xy103.edu.activity.lesson.LessonPlayActivity;
import com.xy103.edu.activity.lesson.PlayBackActivity;
import com.xy103.edu.adapter.freecourse.catalogue.MyLessonHotelEntityAdapter;
import com.xy103.edu.bean.MyLessonInfo;
import com.xy103.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My open courses: the member's bookings by date, and where each leads. */
@RunWith(RobolectricTestRunner.class)
public class MyOpenCourseTest extends LoggedIn {
    /** A booking the member made earlier, before the lesson's button stopped taking them. */
    private void bookedEarlier(int lessonId) throws Exception {
        // Posts straight to the booking endpoint with the saved token, because the list's button
        // is disabled on the replay and live lessons.
        HttpURLConnection c = (HttpURLConnection) new URL(host.server.getBaseUrl() + "tenant/api/cls_open_booking/lesson/" + lessonId).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", SPUtils.getData("token", ""));
        c.setDoOutput(true);
        // Closing the empty body sends the POST, and the response code must then be 200.
        c.getOutputStream().close();
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void courseTabListsBookingsByDateAndOpensEach() throws Exception {
        bookedEarlier(3001);
        bookedEarlier(3002);
        LessonListActivity list = Live.list(1);
        Live.row(list, 2).findViewById(R.id.btn_make).performClick();
        Host.settle();

        MainActivity main = Host.open(MainActivity.class, null);
        // A dialog may appear when main opens; it is dismissed if present so that the taps below
        // reach the screen.
        Dialog update = ShadowDialog.getLatestDialog();
        if (update != null) {
            update.dismiss();
        }
        main.findViewById(R.id.rbtn_course).performClick();
        Host.settle();
        Host.tap(main, "公开课");

        RecyclerView rv = null;
        // The loop overwrites rv, so the last shown, non-empty RecyclerView in the tree is taken
        // as the open-course list.
        for (View v : allViews(main.getWindow().getDecorView())) {
            if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter().getItemCount() > 0) {
                rv = (RecyclerView) v;
            }
        }
        assertEquals(6, rv.getAdapter().getItemCount());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        List<String> texts = Host.texts(main);
        // Date headers are found by their text: 1440 minutes ahead gives tomorrow and 30 minutes
        // back gives today, and tomorrow's header must appear earlier in the text list.
        int upcoming = texts.indexOf(day.format(new Date(now + 1440 * 60000L)));
        int today = texts.indexOf(day.format(new Date(now - 30 * 60000L)));
        assertTrue(texts.toString(), upcoming >= 0 && upcoming < today);
        // Each count is one above the list's starting value: 18+1 and 132+1 here, and 56+1 below.
        assertTrue(texts.containsAll(List.of("考前冲刺公开课", "已预约", "19人预约", "项目管理高频考点直播", "直播中", "133人预约")));
        // The list is scrolled to position 5 so that its row is laid out before its texts are read
        // and it is clicked.
        rv.scrollToPosition(5);
        Host.settle();
        texts = Host.texts(main);
        // 1500 minutes back gives yesterday's date, which is the replay's header.
        assertTrue(texts.toString(), texts.containsAll(List.of(day.format(new Date(now - 1500 * 60000L)),
                "建设工程法规精讲（回放）", "回放", "57人预约")));

        rv.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.lin).performClick();
        Intent replay = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayBackActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(3001, replay.getIntExtra("id", 0));

        rv.scrollToPosition(0);
        Host.settle();
        // Position 1 holds the booking that has not started, and position 3 holds the live one.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("该公开课还未开始", Live.dialogMessage());
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.lin).performClick();
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonPlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(3002, live.getIntExtra("id", 0));

        // A date that comes without its bookings list shows only its header.
        MyLessonInfo noBookings = new MyLessonInfo();
        noBookings.setBaseDate("2030-01-01");
        ((MyLessonHotelEntityAdapter) rv.getAdapter()).setData(new ArrayList<>(List.of(noBookings)));
        Host.settle();
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(Host.texts(main).contains("2030-01-01"));
    }

    /**
     * Walks the view tree depth-first, adding each view before its children, and returns every
     * view in it.
     */
    private static List<View> allViews(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(allViews(g.getChildAt(i)));
            }
        }
        return out;
    }
}
