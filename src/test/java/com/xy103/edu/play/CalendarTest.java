/*
 * A Robolectric test of CalendarCourseListActivity for a member who has bought course 101.
 * lessonDays predicts which yyyyMMdd days of a month should be marked: the seed dates lessons 48
 * hours before and after it loads. marks reads the days the calendar view actually marks. The test
 * checks the marks for the current month and the next, going back a month if needed, then taps the
 * later lesson's day with synthetic touch events and expects that lesson to be listed.
 */
package com.xy103.edu.play;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.haibin.calendarview.CalendarView;
import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.systemcourse.CalendarCourseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The calendar of the member's lessons. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest extends LoggedIn {

    /** The yyyyMMdd days in {@code month} of course 101's lessons dated 48 h around the seed's load. */
    private static TreeSet<String> lessonDays(long loaded, Calendar month) {
        // Only the two lesson instants that fall in the given month are kept. For example, if
        // loaded is noon on the 31st, the +48 h lesson falls on the 2nd of the next month and is
        // counted only there.
        TreeSet<String> days = new TreeSet<>();
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd"), ym = new SimpleDateFormat("yyyyMM");
        for (long t : new long[]{loaded - 48 * 3600_000L, loaded + 48 * 3600_000L}) {
            if (ym.format(new Date(t)).equals(ym.format(month.getTime()))) {
                days.add(key.format(new Date(t)));
            }
        }
        return days;
    }

    /** The days the calendar view marks. */
    private static TreeSet<String> marks(CalendarCourseListActivity screen) {
        // The view's private schemes map is read by reflection; its keys are compared as yyyyMMdd
        // strings.
        Map<String, ?> schemes = ReflectionHelpers.getField(screen.findViewById(R.id.calendarView), "schemes");
        return new TreeSet<>(schemes.keySet());
    }

    /** Waits for the answer for the shown month, then checks the marks. */
    private static void expectMarks(CalendarCourseListActivity screen, TreeSet<String> days) {
        // When no marks are expected there is no change to wait for, so this waits a fixed 1500 ms
        // before asserting the set is empty.
        if (days.isEmpty()) {
            Host.settle(1500);
        } else {
            Host.await(() -> marks(screen).equals(days));
        }
        assertEquals(days, marks(screen));
    }

    @Test
    public void lessonDaysAreMarkedAPickedDayListsItsLessonsAndAnotherMonthAsksAgain() throws Exception {
        // Taken before the purchase, so the ±48 h instants match the lessons the seed dates from
        // its load.
        long loaded = System.currentTimeMillis();
        Member.buy(host.server, 101);
        CalendarCourseListActivity screen = Host.open(CalendarCourseListActivity.class, null);
        Calendar month = Calendar.getInstance();
        expectMarks(screen, lessonDays(loaded, month));

        // Moving to the next month makes the screen ask the server again.
        Host.tap(screen, "›");
        month.add(Calendar.MONTH, 1);
        expectMarks(screen, lessonDays(loaded, month));

        Calendar later = Calendar.getInstance();
        later.setTimeInMillis(loaded + 48 * 3600_000L);
        // If the later lesson is not in the next month, it is in the current one, so the calendar
        // goes back before picking it.
        if (later.get(Calendar.MONTH) != month.get(Calendar.MONTH)) {
            Host.tap(screen, "‹");
            month.add(Calendar.MONTH, -1);
            expectMarks(screen, lessonDays(loaded, month));
        }
        pick(screen, later);
        Host.await(() -> Host.find(screen, "一级建造师全程精讲班-第二章 直播串讲\n直播串讲（二）") != null);
        assertNotNull(Host.find(screen, "待直播"));
    }

    /** Taps the day's cell in the month grid, as a finger does. */
    private static void pick(CalendarCourseListActivity screen, Calendar day) {
        CalendarView calendar = screen.findViewById(R.id.calendarView);
        View grid = calendar.getChildAt(2);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The weekday of the 1st, with Sunday as column 0, plus day - 1. For example, if the 1st
        // is a Wednesday (4), the offset is 3, and the 10th is cell 12: row 1, column 5.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // A row is 48 dp, converted to pixels and rounded.
        int rowHeight = (int) (48 * grid.getResources().getDisplayMetrics().density + 0.5f);
        // x and y are the centre of the cell.
        float x = (cell % 7 + 0.5f) * grid.getWidth() / 7f, y = (cell / 7 + 0.5f) * rowHeight;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Host.settle(100);
    }
}
