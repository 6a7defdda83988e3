/*
 * Looks up each of the five views of a free-course row by id and stores it in the matching holder
 * field, then sets those fields back to null on unbind. The constructor fills the fields, and
 * unbind may run only once, because the second call finds the target cleared and throws.
 */
package com.xy103.edu.adapter.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class HomeFreeCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeFreeCourseAdapter.ViewHolder target;

  @UiThread
  public HomeFreeCourseAdapter$ViewHolder_ViewBinding(HomeFreeCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing from source;
    // the quoted field name labels that error.
    target.tv_working = Utils.findRequiredViewAsType(source, R.id.tv_working, "field 'tv_working'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFreeCourseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.tv_working = null;
    target.tv_class_name = null;
    target.tv_class_time = null;
    target.lin = null;
    target.iv_cover = null;
  }
}
