/*
 * Shared steps for the order tests, which run logged in through LoggedIn. The UI helpers open a
 * course detail and wait for it to load, find a tab's fragment view by its type argument, return
 * the content of the popup now showing, confirm the latest dialog, and read the URL last loaded
 * into the payment WebView. expectedPay builds the JavaScript call the payment page should load,
 * so tests can compare it with payCall. order and walletCoupon set up data by calling the server
 * directly through call, which sends the saved token and throws unless the answer's code is 200.
 */
package com.xy103.edu.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.systemcourse.SystemCourseDetailActivity;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.network.UrlRootManager;
import com.xy103.utils.SPUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static com.xy103.edu.Host.await;
import static com.xy103.edu.Host.text;
import static org.robolectric.Shadows.shadowOf;

/** The order tests' host (the stand-in, the member logged in) and the steps they share. */
public abstract class Steps extends LoggedIn {
    /** The system course's detail screen, once its buy button is labelled. */
    static SystemCourseDetailActivity course(int id) {
        // The bean only carries the course id; the detail fetches everything else.
        SystemCourseDetailInfo home = new SystemCourseDetailInfo();
        home.setId(id);
        SystemCourseDetailActivity detail = Host.open(SystemCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemCourseDetailActivity.class).putExtra("HomeSystemCourseInfo", home));
        // The button gets its text only once the course has loaded.
        await(() -> text(detail, R.id.button_buy).length() > 0);
        return detail;
    }

    /** Selects a tab: the view of its page, the fragment made with {@code type}. */
    static View page(FragmentActivity screen, int tab, int type) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // A one-element array lets the lambda hand the found view back out.
        View[] found = new View[1];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Comparing through Integer.valueOf(type) is false when the argument is missing or
                // not an Integer.
                if (f.getView() != null && Integer.valueOf(type).equals(f.getArguments().get("type"))) {
                    found[0] = f.getView();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The content of the popup showing last. */
    static View popup() {
        PopupWindow window = Host.popup();
        // Returns null while no popup is showing, so await(() -> popup() != null) waits for it to
        // appear.
        return window == null || !window.isShowing() ? null : window.getContentView();
    }

    /** Confirms the prompt showing, checking its message. */
    static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When the dialog is not showing, its message is taken as null, so the assertion fails and
        // names the expected message.
        org.junit.Assert.assertEquals(message, dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString() : null);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** The last URL the payment WebView (platform, or the X5 stand-in over it) loaded. */
    static String payCall(View web) {
        // When the view is not a WebView, its first child is taken as the platform WebView.
        View platform = web instanceof WebView ? web : ((ViewGroup) web).getChildAt(0);
        return shadowOf((WebView) platform).getLastLoadedUrl();
    }

    /** The payment page's call: alipayapp(endpoint, channel, orderId, price, token). */
    static String expectedPay(String endpoint, int channel, int orderId, int price) {
        // For example, ("wxapp", 2, 7, 199000) gives
        // javascript:alipayapp('<BASE_URL>tenant/api/payment/wxapp',2,7,199000,'<token>').
        return "javascript:alipayapp('" + UrlRootManager.BASE_URL + "tenant/api/payment/" + endpoint + "'," + channel + ","
                + orderId + "," + price + ",'" + SPUtils.getData("token", "") + "')";
    }

    /** Arranges an unpaid order on the stand-in. */
    static JSONObject order(int clsId, int couponId) throws Exception {
        JSONObject body = new JSONObject().put("clsId", clsId).put("couponId", couponId);
        // Returns the answer's data object, which the tests read orderId and orderNo from.
        return call("POST", "tenant/api/cls_order", body.toString()).getJSONObject("data");
    }

    /** The member's seeded MJ2000 coupon. */
    static int walletCoupon() throws Exception {
        // Asks for the coupons usable on course 101 at 199000 and takes the first id, which the
        // tests rely on being MJ2000.
        return call("GET", "tenant/api/cls_coupon/for_cls?clsId=101&price=199000", null).getJSONArray("data").getJSONObject(0).getInt("id");
    }

    /**
     * Calls the server directly over HTTP, not through the app, sending the saved token as
     * Authorization.
     */
    static JSONObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(UrlRootManager.BASE_URL + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", SPUtils.getData("token", ""));
        // A body is sent only when one is given; GET calls pass null.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status; a JSON answer whose code is not 200 is
        // thrown with its text.
        JSONObject answer = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (answer.getInt("code") != 200) {
            throw new IllegalStateException(answer.toString());
        }
        return answer;
    }
}
