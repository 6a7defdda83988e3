/*
 * Checks the course tab's list of bought courses on MainActivity, with the stub server answering
 * for a logged-in member. One test buys course 101 and follows its start button and file link to
 * the screens they launch. Another restarts the server from an edited seed to check that a reused
 * row drops an old cover. A third checks an empty list and that a watch record raises the shown
 * progress.
 */
package com.xy103.edu.play;


import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.systemcourse.CourseFileListActivity;
import com.xy103.edu.activity.systemcourse.SystemCoursePlayActivity;

import android.content.Intent;
import android.view.View;

import com.xy103.network.UrlRootManager;
import com.xy103.stub.server.StubServer;
import com.xy103.utils.SPUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The course tab's "系统班" lists the bought courses with their progress. */
@RunWith(RobolectricTestRunner.class)
public class MyClassesTest extends LoggedIn {

    /**
     * Opens MainActivity, switches to the course tab and lets pending work run; the list loads
     * after this, so callers still await their rows.
     */
    private static MainActivity courseTab() {
        MainActivity main = Host.open(MainActivity.class, null);
        main.findViewById(R.id.rbtn_course).performClick();
        Host.settle();
        return main;
    }

    @Test
    public void boughtCourseIsListedAndOpensItsPlayScreenAndFiles() throws Exception {
        // The course must be bought and paid before the tab opens, or the list has nothing to
        // show.
        Member.buy(host.server, 101);
        MainActivity main = courseTab();
        Host.await(() -> Host.find(main, "一级建造师全程精讲班") != null);
        assertNotNull(Host.find(main, "已学习到0%"));
        assertNotNull(Host.find(main, "开始学习"));

        Host.tap(main, "开始学习");
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemCoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101, play.getIntExtra("id", 0));
        // tv_file is looked up on the whole activity, so it is the first file link in the list,
        // which here belongs to the only bought course.
        main.findViewById(R.id.tv_file).performClick();
        Intent files = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseFileListActivity.class.getName(), files.getComponent().getClassName());
        assertEquals("一级建造师全程精讲班", files.getStringExtra("name"));
    }

    @Test
    public void aRowBoundToACourseWithNoCoverDropsTheCoverItShowedBefore() throws Exception {
        // The stand-in again, with course 101 having no cover.
        host.server.stop();
        // The seed is copied to a temp file with course 101's cover value replaced by JSON null;
        // every other course keeps its cover.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)
                .replace("\"@files/cover/101.jpg\"", "null").getBytes(StandardCharsets.UTF_8));
        StubServer server = StubServer.start(seed.toString());
        try {
            // The app's base URL must point at the new server before logging in, since the old one
            // is stopped.
            UrlRootManager.BASE_URL = server.getBaseUrl();
            // Clears the saved token so login fetches a new one from the restarted server.
            SPUtils.saveData("token", "");
            Host.login();
            Member.buy(server, 102);
            // Built by a controller rather than Host.open so the test can later pause and resume
            // the same activity to make it reload.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            main.findViewById(R.id.rbtn_course).performClick();
            Host.await(() -> Host.find(main, "初级会计实务精讲班") != null);

            // Course 101 comes first once bought, in the row that showed 102.
            Member.buy(server, 101);
            // Pausing and resuming reloads the list; with 101 bought it comes first, so its row
            // reuses the view that showed 102 and its cover.
            controller.pause().resume();
            Host.await(() -> Host.find(main, "一级建造师全程精讲班") != null);
            View row = (View) Host.find(main, "一级建造师全程精讲班").getParent();
            // Climbs from the title text to the nearest ancestor that holds the cover image view,
            // which is the row itself.
            while (row.findViewById(R.id.iv) == null) {
                row = (View) row.getParent();
            }
            Object asked = row.findViewById(R.id.iv).getTag();
            // The image view's tag is either absent or a request whose model field is read by
            // reflection; either way it must not still be 102's cover URL.
            assertNotEquals(server.getBaseUrl() + "files/cover/102.jpg", asked == null ? null : ReflectionHelpers.getField(asked, "model"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void nothingBoughtListsNothingAndWatchedLessonsRaiseTheProgress() throws Exception {
        MainActivity none = courseTab();
        // Waits a fixed 1.5 s since nothing should appear and there is no row to await.
        Host.settle(1500);
        assertNull(Host.find(none, "一级建造师全程精讲班"));
        assertNull(Host.find(none, "开始学习"));

        Member.buy(host.server, 101);
        // One 30-second record for lesson 1001 must turn the shown progress from 0% to 25% and the
        // button text from the start label to the continue label.
        Member.record(1001, 30, 101);
        MainActivity some = courseTab();
        Host.await(() -> Host.find(some, "已学习到25%") != null);
        assertNotNull(Host.find(some, "继续学习"));
    }
}
