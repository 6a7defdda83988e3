/*
 * Drives MainActivity's home screen under Robolectric against the StubServer held by Host. It
 * checks the profession tabs, the sections on each profession's page, the no-data view after a
 * failed refresh, and where the page's shortcuts lead. setUp chooses a tenant before it opens
 * MainActivity, then waits for three tabs, so each test starts from a loaded home page. tearDown
 * stops host.server, and also stops the second server if a test started one.
 */
package com.xy103.edu.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.news.SiteNewListActivity;
import com.xy103.edu.activity.systemcourse.SystemCourseListActivity;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.network.UrlRootManager;
import com.xy103.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, its profession pages and their shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    private Host host;
    /**
     * Only the refresh test starts this second server. It is null otherwise, and tearDown checks
     * for null before stopping it.
     */
    private StubServer restarted;
    private MainActivity main;
    private XTabLayout tabs;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The tenant is chosen before MainActivity is opened, so the screen loads with it already
        // set.
        Host.chooseTenant();
        main = Host.open(MainActivity.class, null);
        tabs = main.findViewById(R.id.tab_layout);
        // Three tabs mark the end of the first load, and every test reads tabs and pages only
        // after this.
        Host.await(() -> tabs.getTabCount() == 3);
    }

    @After
    public void tearDown() {
        host.server.stop();
        if (restarted != null) {
            restarted.stop();
        }
    }

    @Test
    public void homeShowsOneTabPerProfessionWithItsSections() {
        assertEquals("示例教育", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(Arrays.asList("一级建造师", "会计职称", "消防工程师"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        View page = Steps.page(main, R.id.viewpager, 0);
        RecyclerView news = page.findViewById(R.id.recyclerview4);
        // The news rows arrive after the page is shown, so the count of 4 is awaited before the
        // other sections are read.
        Host.await(() -> news.getAdapter().getItemCount() == 4);
        ConvenientBanner banner = page.findViewById(R.id.banner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        List<String> lessons = Host.texts(page.findViewById(R.id.lin_lession));
        assertTrue(lessons.toString(), lessons.containsAll(Arrays.asList("建设工程法规精讲（回放）", "项目管理高频考点直播", "考前冲刺公开课")));
        assertEquals(Arrays.asList("系统课", "更多", "一级建造师全程精讲班", "王建国、李思远", "320人正在学习", "¥1990.0"),
                Host.texts(page.findViewById(R.id.lin_system_course)));
        assertEquals(Arrays.asList("免费课", "更多", "一级建造师备考导学", "导学篇", "1520人正在学习"),
                Host.texts(page.findViewById(R.id.lin_free_course)));
        assertTrue(Host.texts(news).containsAll(Arrays.asList("2024年一级建造师考试政策调整通知", "来源:示例教育", "2024-03-01")));

        // A profession with nothing in the stand-in's data hides every section.
        View empty = Steps.page(main, R.id.viewpager, 2);
        // Only the news and free-course sections are awaited here; the lesson and system-course
        // sections are checked once those two have hidden.
        Host.await(() -> empty.findViewById(R.id.lin_site_new).getVisibility() == View.GONE
                && empty.findViewById(R.id.lin_free_course).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.lin_lession, R.id.lin_system_course}) {
            assertEquals(View.GONE, empty.findViewById(id).getVisibility());
        }
    }

    @Test
    public void failedRefreshShowsNoDataAndRetryBringsTheTabsBack() throws Exception {
        // Stopping the only running server makes the pull-to-refresh request fail.
        host.server.stop();
        Host.pullDown(main.findViewById(R.id.refreshLayout));
        View noData = main.findViewById(R.id.lin_no_data);
        Host.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tabs.getVisibility());

        restarted = StubServer.start();
        // The app builds its requests from UrlRootManager.BASE_URL, so it is pointed at the new
        // server before the retry click.
        UrlRootManager.BASE_URL = restarted.getBaseUrl();
        Host.click(main.findViewById(R.id.button));
        Host.await(() -> noData.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(3, tabs.getTabCount());
    }

    @Test
    public void shortcutsAskForLoginExceptNews() throws Exception {
        View page = Steps.page(main, R.id.viewpager, 0);
        // Each of these four shortcuts, tapped without a login, starts LoginActivity.
        // getNextStartedActivity consumes each intent, so each check sees only the start caused by
        // its own tap.
        for (int id : new int[]{R.id.lin1, R.id.lin2, R.id.lin3, R.id.rl_lession}) {
            Host.click(page.findViewById(id));
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The news shortcut needs no login and passes the profession id, which is 1 on the first
        // tab.
        Host.click(page.findViewById(R.id.lin_site_new));
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(SiteNewListActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("id", 0));

        Host.click(page.findViewById(R.id.lin_system_course));
        // After the member logs in on the screen that the first tap opened, the same tap on the
        // section opens the course list instead.
        Host.login(Host.next(main));
        Host.click(page.findViewById(R.id.lin_system_course));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemCourseListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("professionId", 0));
    }
}
