/*
 * Robolectric tests of buying a system course. The flow goes from the course detail's buy button,
 * through CreateOrderActivity's coupon popup and payment popup, to the JavaScript call loaded into
 * the payment WebView and the unpaid order detail. orderScreen follows the detail's started intent
 * into a fully set-up controller, so a test can pause and resume the order screen later.
 * pickCoupon picks a popup row, counting negative rows from the end, and can type a code into it.
 * pay presses buy, checks that the popup's price matches the screen's price, picks a channel and
 * returns the URL that was loaded.
 */
package com.xy103.edu.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.order.OrderStateActivity;
import com.xy103.edu.activity.systemcourse.CreateOrderActivity;
import com.xy103.edu.activity.systemcourse.SystemCourseDetailActivity;
import com.xy103.edu.bean.SystemCourseDetailInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.xy103.edu.Host.await;
import static com.xy103.edu.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a system course, with and without a coupon, up to the unpaid order. */
public class CreateOrderTest extends Steps {
    /** "立即购买" on the detail of a course not bought opens its order screen. */
    private static ActivityController<CreateOrderActivity> orderScreen(int clsId) {
        // course waits until the buy button is labelled, so its text can be checked before the
        // click.
        SystemCourseDetailActivity detail = course(clsId);
        assertEquals("立即购买", text(detail, R.id.button_buy));
        detail.findViewById(R.id.button_buy).performClick();
        // The detail starts the order screen from a click handler, so this waits for the intent
        // instead of reading it at once.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // setup runs the whole create-start-resume lifecycle, so the returned controller can later
        // pause and resume the screen.
        ActivityController<CreateOrderActivity> controller = Robolectric.buildActivity(CreateOrderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        Host.settle();
        return controller;
    }

    /** Picks a row of the coupon popup (from the end when negative: -2 no coupon, -1 a code, typed when given) and presses OK. */
    private static void pickCoupon(CreateOrderActivity screen, int row, String code) {
        screen.findViewById(R.id.rl_2).performClick();
        // The popup is shown from the click; the wait covers both the window and its OK button.
        await(() -> popup() != null && popup().findViewById(R.id.btn_ok) != null);
        RecyclerView list = popup().findViewById(R.id.recyclerview);
        // Negative rows count back from the item count: with the three rows MJ2000, no coupon and
        // code entry, -1 gives 2 (code entry) and -2 gives 1 (no coupon).
        int at = row < 0 ? list.getAdapter().getItemCount() + row : row;
        list.scrollToPosition(at);
        // Scrolling alone does not create the holder until layout runs, hence the wait.
        await(() -> list.findViewHolderForAdapterPosition(at) != null);
        View item = list.findViewHolderForAdapterPosition(at).itemView;
        // The row is selected first, and only then is a code typed into its field.
        item.findViewById(R.id.lin).performClick();
        if (code != null) {
            ((EditText) item.findViewById(R.id.et_coupon)).setText(code);
        }
        popup().findViewById(R.id.btn_ok).performClick();
        Host.settle();
    }

    /** Buys through the payment popup, choosing the row {@code channel}: the payment page's call. */
    private static String pay(CreateOrderActivity screen, int channel) {
        screen.findViewById(R.id.button_buy).performClick();
        // The payment popup must show the same price as the screen's total.
        assertEquals(text(screen, R.id.tv_buy_price), ((TextView) popup().findViewById(R.id.tv_price)).getText().toString());
        popup().findViewById(channel).performClick();
        popup().findViewById(R.id.button_buy).performClick();
        // The WebView may still hold another URL, so this waits until the last loaded URL is the
        // javascript: payment call.
        await(() -> payCall(screen.findViewById(R.id.webview)).startsWith("javascript:"));
        return payCall(screen.findViewById(R.id.webview));
    }

    @Test
    public void buyingOpensThePaymentPageAndTheUnpaidOrderOpensItsDetail() {
        ActivityController<CreateOrderActivity> controller = orderScreen(101);
        CreateOrderActivity screen = controller.get();
        // Without a coupon, the list price and the price to pay are both 1990.0.
        assertEquals("一级建造师全程精讲班 ¥1990.0 ¥1990.0", text(screen, R.id.tv_class_name) + " " + text(screen, R.id.tv_price) + " " + text(screen, R.id.tv_buy_price));

        String call = pay(screen, R.id.rl_alipay);
        // Back from the payment page, which (billing stand-in) never paid: the unpaid order shows.
        controller.pause().resume();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The price in the call is in hundredths: 1990.0 becomes 199000. Alipay is channel 1, and
        // the order id comes from the detail intent.
        assertEquals(expectedPay("alipayapp", 1, Integer.parseInt(next.getStringExtra("orderId")), 199000), call);
        assertTrue(screen.isFinishing());
        OrderStateActivity state = Host.open(OrderStateActivity.class, next);
        await(() -> text(state, R.id.tv_order_state).equals("待支付"));
        assertEquals("1990.0", text(state, R.id.tv_total_buy));
    }

    @Test
    public void buyBeforeTheCourseHasLoadedOpensNothing() {
        // With the server stopped, the course's details never arrive, so pressing buy must start
        // no activity.
        host.server.stop(); // the course's details never come
        SystemCourseDetailActivity detail = Host.open(SystemCourseDetailActivity.class,
                new Intent().putExtra("HomeSystemCourseInfo", new SystemCourseDetailInfo()));
        detail.findViewById(R.id.button_buy).performClick();
        Host.settle();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aChosenCouponAndAnEnteredCodeSetTheTotalAndGoWithTheOrder() {
        CreateOrderActivity screen = orderScreen(101).get();
        // Rows: the wallet's usable MJ2000 (not the expired OLD100), no coupon, a code.
        pickCoupon(screen, 0, null);
        // MJ2000 takes 200 off at 1000 or more: 1990.0 - 200.0 = 1790.0.
        assertEquals("单笔订单满1000.0减200.0", text(screen, R.id.tv_coupon));
        assertEquals("¥1790.0", text(screen, R.id.tv_buy_price));

        // The code row with ZK8 is checked by the server, so the label is awaited.
        pickCoupon(screen, -1, "ZK8");
        await(() -> text(screen, R.id.tv_coupon).equals("8折优惠"));
        // ZK8 gives 8折: 1990.0 × 0.8 = 1592.0.
        assertEquals("¥1592.0", text(screen, R.id.tv_buy_price));
        // The stand-in prices the order from the coupon sent with createOrder.
        assertTrue(pay(screen, R.id.rl_wechat).matches(".*tenant/api/payment/wxapp',2,\\d+,159200,'Bearer .*"));
    }

    @Test
    public void couponRules() {
        CreateOrderActivity screen = orderScreen(102).get(); // ¥990
        // Course 102 costs 990.0, below MJ2000's threshold of 1000, so the pick is refused and the
        // price stays the same.
        pickCoupon(screen, 0, null); // MJ2000 needs ¥1000
        assertEquals("未满足使用条件", ShadowToast.getTextOfLatestToast());
        assertEquals("¥990.0", text(screen, R.id.tv_buy_price));

        // An empty code is refused locally, with no request, so the toast is checked without
        // waiting.
        pickCoupon(screen, -1, "");
        assertEquals("请输入优惠券编码", ShadowToast.getTextOfLatestToast());
        pickCoupon(screen, -1, "NOPE");
        await(() -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));
        pickCoupon(screen, -1, "ZK8"); // for course 101 only
        await(() -> "该优惠券不适用于此课程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("¥990.0", text(screen, R.id.tv_buy_price));

        pickCoupon(screen, -1, "LJ50");
        await(() -> text(screen, R.id.tv_coupon).equals("立减50.0"));
        // LJ50 takes 50 off: 990.0 - 50.0 = 940.0.
        assertEquals("¥940.0", text(screen, R.id.tv_buy_price));
        pickCoupon(screen, -1, "LJ2000"); // ¥2000 off ¥990: never below 0
        await(() -> text(screen, R.id.tv_coupon).equals("立减2000.0"));
        // 990.0 - 2000.0 would be negative, and the total shown is 0.0.
        assertEquals("¥0.0", text(screen, R.id.tv_buy_price));

        // Picking the no-coupon row clears the coupon and restores the full price.
        pickCoupon(screen, -2, null);
        assertEquals("未使用优惠券", text(screen, R.id.tv_coupon));
        assertEquals("¥990.0", text(screen, R.id.tv_buy_price));
    }
}
