package com.xy103.edu.home;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What a person does on the screens of issue 7, waiting as long as the machine needs. */
final class Steps {
    private Steps() {
    }

    /** Runs the main looper until the condition holds; fails after a minute. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen never got there");
            }
            Host.settle(100);
        }
        Host.settle(100);
    }

    /** Logs the seeded member in on the given LoginActivity (password mode). */
    static void logIn(Activity login) {
        login.findViewById(R.id.tv_login_password).performClick();
        Host.settle(100);
        ((EditText) login.findViewById(R.id.edit_phone)).setText(Host.PHONE);
        ((EditText) login.findViewById(R.id.edit_password)).setText(Host.PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        await(() -> !SPUtils.getData("token", "").isEmpty());
    }

    /** Clicks a view bound with @OnClick and lets the click settle, so the next one counts. */
    static void tap(View view) {
        view.performClick();
        Host.settle(100);
    }

    /** The view of page i of the pager with this id. */
    static View page(Activity activity, int pagerId, int i) {
        ViewPager pager = activity.findViewById(pagerId);
        pager.setCurrentItem(i);
        Host.settle(100);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The texts shown under a view, top to bottom. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A finger dragging down from the top of the view: the pull to refresh. */
    static void pullDown(View view) {
        drag(view, 20, 900);
    }

    /** A finger dragging up at the end of the list: loading the next page. */
    static void pushUp(View view) {
        drag(view, 600, 300);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, toY, 0));
        Host.settle(100);
    }
}
