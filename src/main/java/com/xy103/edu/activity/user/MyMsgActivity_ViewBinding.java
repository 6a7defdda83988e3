/*
 * Connects MyMsgActivity's back view to its onClick handler and later removes that connection. The
 * constructor finds the view and attaches a debouncing listener. unbind clears that listener and
 * both references, and it may run only once.
 */
package com.xy103.edu.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class MyMsgActivity_ViewBinding implements Unbinder {
    private MyMsgActivity target;

    private View backView;

    @UiThread
    public MyMsgActivity_ViewBinding(MyMsgActivity target) {
        // With no source view given, the view is looked up from the activity window's decor view,
        // so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws instead of returning null when the layout has no R.id.back. The
        // text names the bound method for that error message.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
