/*
 * Connects MoreInfoActivity's back view to its onClick and disconnects it on unbind.
 */
package com.xy103.edu.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class MoreInfoActivity_ViewBinding implements Unbinder {
  private MoreInfoActivity target;

  private View backView;

  @UiThread
  public MoreInfoActivity_ViewBinding(MoreInfoActivity target) {
    // Searches the window's decor view, so R.id.back must exist somewhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreInfoActivity_ViewBinding(final MoreInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the layout has no R.id.back, and the text names the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive within the same frame, so
    // onClick runs only once.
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
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removes the listener so the view no longer refers to the activity through it.
    backView.setOnClickListener(null);
    backView = null;
  }
}
