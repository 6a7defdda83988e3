/*
 * Robolectric tests of the order list and the order detail. The list's tabs are reached through
 * tab, which maps a tab index to the fragment type its page is made with; row waits for a row to
 * be laid out before returning its view. The list tests cancel, pay, open and delete orders, and
 * check paging by ten with a toast on the empty page. The detail tests open OrderStateActivity
 * with a string orderId and check amounts, button visibility, payment, cancel and delete. Orders
 * are created directly on the server through Steps.order, so each test sets up its own data.
 */
package com.xy103.edu.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.order.OrderListActivity;
import com.xy103.edu.activity.order.OrderStateActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.xy103.edu.Host.await;
import static com.xy103.edu.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list by state (cancel, delete, pay, a row's detail, paging), an order's detail, and a paid order. */
public class OrderTest extends Steps {
    private static View tab(OrderListActivity screen, int tab) {
        // Tab 0 is matched to type 1, tab 1 to type 2 and tab 2 to type 0; the tests use tab 1 for
        // unpaid orders and tab 2 for closed ones.
        return page(screen, tab, new int[]{1, 2, 0}[tab]);
    }

    private static RecyclerView rows(View page) {
        return page.findViewById(R.id.recyclerview);
    }

    private static View row(View page, int i) {
        // A holder exists only once its row has been laid out, so this waits for it.
        await(() -> rows(page).findViewHolderForAdapterPosition(i) != null);
        return rows(page).findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void cancelPayOpenAndDeleteOrders() throws Exception {
        JSONObject first = order(101, 0);
        JSONObject second = order(102, 0);
        OrderListActivity screen = Host.open(OrderListActivity.class, null);
        View unpaid = tab(screen, 1);
        // Both orders created above are unpaid.
        await(() -> rows(unpaid).getAdapter().getItemCount() == 2);
        assertTrue(Host.texts(screen).containsAll(List.of("订单号:" + second.getString("orderNo"), "初级会计实务精讲班", "¥990.0", "待支付")));

        // Row 0 is the later order (second): after the cancel, it is the one found on the closed
        // tab.
        row(unpaid, 0).findViewById(R.id.btn_cancel).performClick();
        confirm("是否关闭该订单");
        await(() -> rows(unpaid).getAdapter().getItemCount() == 1);

        row(unpaid, 0).findViewById(R.id.btn_pay).performClick();
        popup().findViewById(R.id.rl_wechat).performClick();
        popup().findViewById(R.id.button_buy).performClick();
        View web = unpaid.findViewById(R.id.webview);
        // Paying from the list with WeChat sends channel 2, the remaining order's id and 1990.0 as
        // 199000.
        assertEquals(expectedPay("wxapp", 2, first.getInt("orderId"), 199000), payCall(web));

        row(unpaid, 0).findViewById(R.id.lin).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // Joining the class name and the orderId extra checks both values in one assertion.
        assertEquals(OrderStateActivity.class.getName() + first.getInt("orderId"), detail.getComponent().getClassName() + detail.getStringExtra("orderId"));

        // A new list screen is opened so the closed tab loads after the cancel.
        OrderListActivity again = Host.open(OrderListActivity.class, null);
        View closed = tab(again, 2);
        await(() -> rows(closed).getAdapter().getItemCount() == 1);
        assertTrue(Host.texts(again).containsAll(List.of("订单号:" + second.getString("orderNo"), "已关闭")));
        row(closed, 0).findViewById(R.id.btn_delete).performClick();
        confirm("是否删除该订单");
        await(() -> rows(closed).getAdapter().getItemCount() == 0);
    }

    @Test
    public void theListPagesByTenUntilAnEmptyPage() throws Exception {
        for (int i = 0; i < 11; i++) {
            // Each new order is closed at once by PUT on its id, so the closed tab later holds 11
            // orders.
            call("PUT", "tenant/api/cls_order/" + order(101, 0).getInt("orderId"), null);
        }
        OrderListActivity screen = Host.open(OrderListActivity.class, null);
        View closed = tab(screen, 2);
        // The first page holds 10 of the 11 orders.
        await(() -> rows(closed).getAdapter().getItemCount() == 10);
        // Scrolling far past the end asks for the next page, which brings the eleventh.
        rows(closed).scrollBy(0, 100000);
        await(() -> rows(closed).getAdapter().getItemCount() == 11);
        Host.settle();
        // Page three is empty: the list toasts and keeps 11 rows.
        rows(closed).scrollBy(0, 100000);
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(closed).getAdapter().getItemCount());

        // Deleting an order after the last page reloads from the first page.
        row(closed, 10).findViewById(R.id.btn_delete).performClick();
        confirm("是否删除该订单");
        await(() -> rows(closed).getAdapter().getItemCount() == 10);
    }

    private static ActivityController<OrderStateActivity> detail(int orderId) {
        // The detail expects orderId as a String extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderStateActivity.class).putExtra("orderId", String.valueOf(orderId));
        ActivityController<OrderStateActivity> controller = Robolectric.buildActivity(OrderStateActivity.class, intent).setup();
        // An empty state label means the order has not loaded yet.
        await(() -> text(controller.get(), R.id.tv_order_state).length() > 0);
        return controller;
    }

    private static boolean shown(Activity a, int id) {
        // isShown is false if the view or any of its ancestors is not visible.
        return a.findViewById(id).isShown();
    }

    @Test
    public void anUnpaidOrderWithACouponShowsItsAmountsAndPaysThenShowsPaid() throws Exception {
        JSONObject order = order(101, walletCoupon());
        ActivityController<OrderStateActivity> controller = detail(order.getInt("orderId"));
        OrderStateActivity screen = controller.get();
        assertTrue(Host.texts(screen).containsAll(List.of("一级建造师全程精讲班", order.getString("orderNo"), "待支付", "满减券", "MJ2000", "满1000减200")));
        assertEquals("1990.0", text(screen, R.id.tv_total_money));
        // The coupon's 200 off is taken from 1990.0, leaving 1790.0 to pay.
        assertEquals("1790.0", text(screen, R.id.tv_total_buy));
        assertEquals("200.0", text(screen, R.id.tv_discount));
        assertTrue(text(screen, R.id.tv_order_time).matches("\\d{4}-\\d{2}-\\d{2}.*"));
        assertTrue(shown(screen, R.id.btn_cancel_order) && shown(screen, R.id.button_buy) && !shown(screen, R.id.btn_delete_order));

        screen.findViewById(R.id.button_buy).performClick();
        popup().findViewById(R.id.button_buy).performClick(); // neither Alipay nor WeChat checked
        // With no channel chosen, the call uses the alipayapp endpoint with channel 3 and 1790.0
        // as 179000.
        assertEquals(expectedPay("alipayapp", 3, order.getInt("orderId"), 179000), payCall(screen.findViewById(R.id.webview)));

        // Billing answers unpaid; only test code marks the order paid, then the member returns.
        host.server.markPaid(order.getInt("orderId"));
        // Resuming reloads the order, which now shows as paid with its button row hidden.
        controller.pause().resume();
        await(() -> text(screen, R.id.tv_order_state).equals("已支付"));
        assertTrue(!shown(screen, R.id.lin_btn));

        // Once the course is bought, its detail offers 去听课 and it is listed on the main screen's
        // course tab.
        assertEquals("去听课", text(course(101), R.id.button_buy));
        MainActivity main = Host.open(MainActivity.class, null);
        main.findViewById(R.id.rbtn_course).performClick();
        await(() -> Host.texts(main).contains("一级建造师全程精讲班"));
    }

    @Test
    public void cancelClosesTheOrderAndDeleteRemovesIt() throws Exception {
        JSONObject order = order(102, 0);
        OrderStateActivity screen = detail(order.getInt("orderId")).get();
        screen.findViewById(R.id.btn_cancel_order).performClick();
        confirm("是否关闭该订单");
        await(() -> text(screen, R.id.tv_order_state).equals("已关闭"));
        // A closed order with no coupon shows a discount of 0, and only its delete button stays
        // visible.
        assertEquals("0", text(screen, R.id.tv_discount));
        assertTrue(!shown(screen, R.id.btn_cancel_order) && !shown(screen, R.id.button_buy) && shown(screen, R.id.btn_delete_order));

        Host.settle(50);
        screen.findViewById(R.id.btn_delete_order).performClick();
        confirm("是否删除该订单");
        // Deleting from the detail finishes the screen.
        await(screen::isFinishing);
    }
}
