/*
 * Tests the home page shortcuts into the free and system course lists, a system course's detail
 * and the purchase flow, against a fresh Host server per test. setUp chooses the institution,
 * opens MainActivity and waits for its home tabs. It then clicks the free course shortcut while
 * logged out and logs in on the LoginActivity that click started, so every test begins logged in
 * with main still open. openList clicks a shortcut again and waits until the list's RecyclerView
 * has rows before a test reads them.
 */
package com.xy103.edu.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.freecourse.FreeCoursePlayActivity;
import com.xy103.edu.activity.order.OrderStateActivity;
import com.xy103.edu.activity.systemcourse.CreateOrderActivity;
import com.xy103.edu.activity.systemcourse.SystemCourseDetailActivity;
import com.xy103.edu.activity.systemcourse.SystemCoursePlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The free and system course lists from the home page, a course's detail and buying it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class CourseBrowseTest {
    private Host host;
    /**
     * The MainActivity opened in setUp, which openList reuses for every shortcut click.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        Host.chooseTenant();
        main = Host.open(MainActivity.class, null);
        // The tabs fill in after opening, so the test waits for at least one before reaching the
        // first page.
        Host.await(() -> ((com.androidkun.xtablayout.XTabLayout) main.findViewById(R.id.tab_layout)).getTabCount() > 0);
        View page = Steps.page(main, R.id.viewpager, 0);
        // Logged out, this click starts LoginActivity rather than the list. Host.next opens that
        // activity so the member can log in on it.
        Host.click(page.findViewById(R.id.lin_free_course));
        Host.login(Host.next(main));
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /** Opens the list a home shortcut leads to and waits for its first page. */
    private Activity openList(int shortcut) throws Exception {
        // Waiting on laid-out child views rather than on the adapter makes sure getChildAt(0) has
        // a row to return in the tests.
        Host.click(Steps.page(main, R.id.viewpager, 0).findViewById(shortcut));
        Activity list = Host.next(main);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        Host.await(() -> rows.getChildCount() > 0);
        return list;
    }

    @Test
    public void freeCourseListPagesAndOpensThePlayer() throws Exception {
        Activity list = openList(R.id.lin_free_course);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Host.texts lists every visible text of the rows from top to bottom. The list therefore
        // holds exactly one free course showing these three texts.
        assertEquals(Arrays.asList("一级建造师备考导学", "导学篇", "1520人正在学习"), Host.texts(rows));
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.iv_cover)).getDrawable());

        PullToRefreshLayout pull = list.findViewById(R.id.pull);
        // Asks for the next page. The server has no second page, so the no-more-data toast is
        // awaited and then cleared, leaving the later check to see only new toasts.
        Host.pushUp(pull);
        Host.await(() -> ShadowToast.showedToast("没有更多数据了"));
        ShadowToast.reset();
        // A one-element array lets the anonymous observer count onChanged calls, because a
        // captured local must be effectively final.
        int[] changes = {0};
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        Host.pullDown(pull);
        // Waiting for both a data change and the end of refreshing makes sure the refreshed page
        // has been applied before the assertions.
        Host.await(() -> changes[0] > 0 && !pull.isRefreshing());
        // Page 1 again: the same one row, and no "no more data" as a page past the end would give.
        assertFalse(ShadowToast.showedToast("没有更多数据了"));
        assertEquals(1, rows.getAdapter().getItemCount());

        // The row click starts the player with the course's classid, 201 for this row. The test
        // reads it from the intent without opening the player.
        rows.getChildAt(0).findViewById(R.id.lin).performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(FreeCoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(201, play.getIntExtra("classid", 0));
    }

    @Test
    public void systemCourseDetailShowsItsFourTabs() throws Exception {
        Activity list = openList(R.id.lin_system_course);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("一级建造师全程精讲班", "王建国、李思远", "320人正在学习", "¥1990.0"), Host.texts(rows));
        rows.getChildAt(0).findViewById(R.id.lin).performClick();
        Activity detail = Host.next(list);
        // The detail header fills in after its own request, so a non-empty price marks it as
        // loaded.
        Host.await(() -> ((TextView) detail.findViewById(R.id.tv_price)).getText().length() > 0);
        assertEquals("一级建造师全程精讲班", ((TextView) detail.findViewById(R.id.tv_cls_name)).getText().toString());
        assertEquals("¥1990.0", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("立即购买", ((TextView) detail.findViewById(R.id.button_buy)).getText().toString());

        // Page 0, the introduction, is read at once. Pages 1 to 3 load their own data, so each is
        // awaited on a text it must contain before the assertions.
        assertTrue(Host.texts(Steps.page(detail, R.id.viewpager, 0)).get(0).startsWith("覆盖一级建造师考试全部科目"));
        View catalogue = Steps.page(detail, R.id.viewpager, 1);
        Host.await(() -> Host.texts(catalogue).contains("资金时间价值"));
        assertTrue(Host.texts(catalogue).containsAll(Arrays.asList("第一章 建设工程经济", "财务分析")));
        View teachers = Steps.page(detail, R.id.viewpager, 2);
        Host.await(() -> Host.texts(teachers).contains("李思远"));
        List<String> teacherTexts = Host.texts(teachers);
        // The teacher page's first text is its header with the count 2, matching the two names on
        // the list row.
        assertEquals("授课老师（2位）", teacherTexts.get(0));
        assertTrue(teacherTexts.containsAll(Arrays.asList("王建国", "高级工程师，十年建造师考试辅导经验。")));
        View comments = Steps.page(detail, R.id.viewpager, 3);
        Host.await(() -> Host.texts(comments).contains("讲义资料齐全。"));
        List<String> commentTexts = Host.texts(comments);
        // The comment page's first text is its header with the count 3.
        assertEquals("共收到3条学员的评价", commentTexts.get(0));
        assertTrue(commentTexts.containsAll(Arrays.asList("学员阿杰", "老师讲得很细，重点突出。")));
    }

    @Test
    public void buyingChecksForAnUnpaidOrderAndABoughtCourseGoesToClass() throws Exception {
        Activity list = openList(R.id.lin_system_course);
        ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.lin).performClick();
        // The detail is built through a controller kept here, not through Host.open, so that the
        // test can pause and resume it later to make it check the order state again.
        ActivityController<SystemCourseDetailActivity> controller =
                Robolectric.buildActivity(SystemCourseDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        SystemCourseDetailActivity detail = controller.get();
        TextView buy = detail.findViewById(R.id.button_buy);
        Host.await(() -> ((TextView) detail.findViewById(R.id.tv_price)).getText().length() > 0);

        // No unpaid order: the order screen, where the member places one and leaves it unpaid.
        Host.click(buy);
        // The buy click has to hear from the server before it starts anything, so the test waits
        // for a started activity instead of reading it at once.
        Host.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity create = Host.next(detail);
        assertTrue(create instanceof CreateOrderActivity);
        // Placing the order opens a payment popup. Its buy button is looked up in the popup's
        // content view because the popup is not part of the activity's views.
        Host.click(create.findViewById(R.id.button_buy));
        PopupWindow payment = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        payment.getContentView().findViewById(R.id.button_buy).performClick();
        Host.settle();

        // Pausing and resuming makes the detail check again, so the next buy click finds the
        // unpaid order and shows the dialog instead of the order screen.
        controller.pause().resume();
        Host.settle();
        Host.click(buy);
        // The wait also requires tv_message, since the latest dialog could be one that does not
        // contain that view.
        Host.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null);
        Dialog unpaid = ShadowDialog.getLatestDialog();
        assertEquals("存在未支付的订单", ((TextView) unpaid.findViewById(R.id.tv_message)).getText().toString());
        unpaid.findViewById(R.id.btn_confirm).performClick();
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderStateActivity.class.getName(), order.getComponent().getClassName());

        // orderId arrives as a string extra. After the order is marked paid on the server and the
        // detail is resumed, the buy button changes to the go-to-class label, and the test waits
        // for that text.
        host.server.markPaid(Integer.parseInt(order.getStringExtra("orderId")));
        controller.pause().resume();
        Host.await(() -> "去听课".contentEquals(buy.getText()));
        Host.click(buy);
        // A bought course opens the system course player with course id 101 and leaves the detail
        // open.
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(SystemCoursePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101, play.getIntExtra("id", 0));
        assertFalse(detail.isFinishing());
    }
}
