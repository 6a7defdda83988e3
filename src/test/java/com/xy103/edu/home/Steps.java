package com.xy103.edu.home;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.xy103.edu.Host;

/** What a person does on the screens of issue 7: turn a pager's pages, drag a list. */
final class Steps {
    private Steps() {
    }

    /** The view of page i of the pager with this id. */
    static View page(Activity activity, int pagerId, int i) {
        ViewPager pager = activity.findViewById(pagerId);
        pager.setCurrentItem(i);
        Host.settle(100);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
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
