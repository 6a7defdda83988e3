/*
 * Binds the row's views into a FreeCourseListAdapter.ViewHolder and clears them again. The
 * constructor finds each view by id in the row and stores it on the holder, and unbind sets the
 * same five fields to null.
 */
package com.xy103.edu.adapter.freecourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class FreeCourseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeCourseListAdapter.ViewHolder target;

  @UiThread
  public FreeCourseListAdapter$ViewHolder_ViewBinding(FreeCourseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.tv_working = Utils.findRequiredViewAsType(source, R.id.tv_working, "field 'tv_working'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCourseListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.lin = null;
    target.tv_class_time = null;
    target.tv_working = null;
    target.tv_class_name = null;
    target.iv_cover = null;
  }
}
