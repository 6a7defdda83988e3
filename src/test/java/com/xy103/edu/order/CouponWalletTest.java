/*
 * Robolectric tests of the coupon wallet: binding a code on AddCouponActivity, and listing codes
 * by state on the tabs of CouponListActivity. codes selects a tab through Steps.page. It waits
 * until the list both reports and lays out the expected number of rows, then reads each row's
 * code. add types a code, lets the looper run, presses the add button and settles again. The
 * assertions depend on the server's seeded coupons: MJ2000 is usable and OLD100 is expired.
 */
package com.xy103.edu.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.order.AddCouponActivity;
import com.xy103.edu.activity.order.CouponListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.xy103.edu.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a coupon by its code, and the wallet's tabs by the coupon's state. */
public class CouponWalletTest extends Steps {
    /** The coupon codes the wallet shows on tab {@code tab} (0 unused, 1 used, 2 expired), once {@code count} are there. */
    private static List<String> codes(CouponListActivity wallet, int tab, int count) {
        // The fragment type passed is tab + 2, so tab 0 is matched to a fragment made with type 2,
        // tab 1 to type 3 and tab 2 to type 4.
        RecyclerView rows = page(wallet, tab, tab + 2).findViewById(R.id.recyclerview);
        // Checking the child count as well as the adapter count waits for layout, so
        // findViewHolderForAdapterPosition below returns a holder for every index; a count of 0
        // passes as soon as the list is empty.
        await(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            out.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_no)).getText().toString());
        }
        return out;
    }

    private static AddCouponActivity add(AddCouponActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_no)).setText(code);
        // The short settle lets the typed text take effect before the click reads it.
        Host.settle(50);
        screen.findViewById(R.id.btn_add).performClick();
        Host.settle();
        return screen;
    }

    @Test
    public void aCodeBoundOnTheAddScreenShowsAmongTheUnusedCoupons() throws Exception {
        ActivityController<CouponListActivity> controller = Robolectric.buildActivity(CouponListActivity.class).setup();
        CouponListActivity wallet = controller.get();
        // Before anything is bound, the unused tab lists only the seeded MJ2000.
        assertEquals(List.of("MJ2000"), codes(wallet, 0, 1));
        wallet.findViewById(R.id.tv_add).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        assertEquals(AddCouponActivity.class.getName(), intent.getComponent().getClassName());

        AddCouponActivity screen = add(Host.open(AddCouponActivity.class, intent), "LJ50");
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());

        // Pausing and resuming makes the wallet load again; the newly bound LJ50 is then listed
        // ahead of MJ2000.
        controller.pause().resume();
        assertEquals(List.of("LJ50", "MJ2000"), codes(wallet, 0, 2));
    }

    @Test
    public void eachCouponIsInTheTabOfItsState() throws Exception {
        // An order that used the wallet coupon is marked paid, so MJ2000 moves to the used tab (1)
        // and the unused tab ends up empty.
        host.server.markPaid(order(101, walletCoupon()).getInt("orderId"));
        CouponListActivity wallet = Host.open(CouponListActivity.class, null);
        assertEquals(List.of("MJ2000"), codes(wallet, 1, 1));
        assertEquals(List.of("OLD100"), codes(wallet, 2, 1));
        assertEquals(List.of(), codes(wallet, 0, 0));
    }

    @Test
    public void emptyUnknownAndBoundCodesAreRefused() {
        AddCouponActivity screen = Host.open(AddCouponActivity.class, null);
        // A blank code is refused without any request, so the toast is checked at once; the
        // refusals below come back from the server and need await.
        add(screen, "  ");
        assertEquals("请输入优惠券编码", ShadowToast.getTextOfLatestToast());
        add(screen, "NOPE");
        await(() -> "优惠券不存在".equals(ShadowToast.getTextOfLatestToast()));
        add(screen, "LJ2000");
        await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts makes the next await match only a toast raised by the second bind of
        // the same code.
        ShadowToast.reset();
        add(screen, "LJ2000");
        await(() -> "该优惠券已绑定".equals(ShadowToast.getTextOfLatestToast()));
    }
}
