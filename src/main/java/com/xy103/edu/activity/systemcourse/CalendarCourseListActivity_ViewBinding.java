/*
 * Connects the back view to the activity's onClick through a debouncing listener and removes that
 * link on unbind. The one-argument constructor binds against the activity's decor view. unbind
 * clears the target first, so calling it a second time throws.
 */
package com.xy103.edu.activity.systemcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class CalendarCourseListActivity_ViewBinding implements Unbinder {
  private CalendarCourseListActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view2131296315;

  @UiThread
  public CalendarCourseListActivity_ViewBinding(CalendarCourseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarCourseListActivity_ViewBinding(final CalendarCourseListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    view2131296315 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
