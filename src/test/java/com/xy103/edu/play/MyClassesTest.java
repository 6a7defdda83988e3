package com.xy103.edu.play;


import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.systemcourse.CourseFileListActivity;
import com.xy103.edu.activity.systemcourse.SystemCoursePlayActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the course tab's "系统班" lists the bought courses with their progress. */
@RunWith(RobolectricTestRunner.class)
public class MyClassesTest extends LoggedIn {

    private static MainActivity courseTab() {
        MainActivity main = Host.open(MainActivity.class, null);
        main.findViewById(R.id.rbtn_course).performClick();
        Host.settle();
        return main;
    }

    @Test
    public void boughtCourseIsListedAndOpensItsPlayScreenAndFiles() throws Exception {
        Screen.buy(host.server, 101);
        MainActivity main = courseTab();
        Host.await(() -> Host.find(main, "一级建造师全程精讲班") != null);
        assertNotNull(Host.find(main, "已学习到0%"));
        assertNotNull(Host.find(main, "开始学习"));

        Host.tap(main, "开始学习");
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemCoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101, play.getIntExtra("id", 0));
        main.findViewById(R.id.tv_file).performClick();
        Intent files = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseFileListActivity.class.getName(), files.getComponent().getClassName());
        assertEquals("一级建造师全程精讲班", files.getStringExtra("name"));
    }

    @Test
    public void nothingBoughtListsNothingAndWatchedLessonsRaiseTheProgress() throws Exception {
        MainActivity none = courseTab();
        Host.settle(1500);
        assertNull(Host.find(none, "一级建造师全程精讲班"));
        assertNull(Host.find(none, "开始学习"));

        Screen.buy(host.server, 101);
        Screen.record(1001, 30, 101);
        MainActivity some = courseTab();
        Host.await(() -> Host.find(some, "已学习到25%") != null);
        assertNotNull(Host.find(some, "继续学习"));
    }
}
