package com.xy103.edu.play;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.network.HttpControl;
import com.xy103.utils.SPUtils;
import com.xy103.stub.server.StubServer;

import org.json.JSONObject;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** What the play tests do as a person: find a text on the screen and tap what holds it; buy a course. */
final class Screen {
    private Screen() {
    }

    /** As Host.login, letting ButterKnife's debounce pass between the two taps and waiting for a slow answer. */
    static void login() {
        Host.chooseTenant();
        LoginActivity login = Host.open(LoginActivity.class, null);
        login.findViewById(R.id.tv_login_password).performClick();
        Host.settle(50);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(Host.PHONE);
        ((EditText) login.findViewById(R.id.edit_password)).setText(Host.PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        until(() -> !SPUtils.getData("token", "").isEmpty());
    }

    /** Runs the main thread until the condition holds (the answers the app waits for have come), at most 20 s. */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Host.settle(200);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("did not happen in time");
        }
    }

    /** The shown TextView whose text is exactly the given one, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && root.isShown() && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Taps the nearest view that listens for taps, from the one showing the text upwards. */
    static void tap(Activity activity, String text) {
        View view = text(activity, text);
        if (view == null) {
            throw new AssertionError("not on screen: " + text);
        }
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // ButterKnife takes the next tap only once the main thread has run on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
    }

    /** The logged-in member's watch record, sent through the app's ApiStores as SystemCoursePlayPresenter sends it. */
    static void record(int lessonId, int seconds, int clsId) {
        HttpControl.retrofit().clsRecord(json("{\"lessonId\":" + lessonId + ",\"duration\":" + seconds + ",\"clsId\":" + clsId
                + ",\"breakpointTime\":\"0\"}")).blockingFirst();
    }

    /** The logged-in member orders the course through the app's ApiStores; the test then pays it. */
    static void buy(StubServer server, int clsId) throws Exception {
        String answer = HttpControl.retrofit().createOrder(json("{\"clsId\":" + clsId + "}")).blockingFirst();
        server.markPaid(new JSONObject(answer).getJSONObject("data").getInt("orderId"));
    }
}
