/*
 * Binds the eight views that a LessionListAdapter.ViewHolder needs from its inflated item view,
 * and later releases them. The constructor looks up each view by id with ButterKnife's
 * findRequiredViewAsType, which throws if the id is absent or the view has another type. So the
 * item layout must contain every id listed here. unbind reverses this by clearing the holder
 * reference and then every field, which lets the views be collected.
 */
package com.xy103.edu.adapter.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class LessionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LessionListAdapter.ViewHolder target;

  @UiThread
  public LessionListAdapter$ViewHolder_ViewBinding(LessionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is written directly into the holder's package-visible field, so the field names
    // and types must match the ViewHolder declarations exactly.
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_teacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tv_teacher'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_make = Utils.findRequiredViewAsType(source, R.id.tv_make, "field 'tv_make'", TextView.class);
    target.btn_make = Utils.findRequiredViewAsType(source, R.id.btn_make, "field 'btn_make'", Button.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessionListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.lin = null;
    target.tv_state = null;
    target.tv_teacher = null;
    target.tv_class_name = null;
    target.tv_time = null;
    target.tv_make = null;
    target.btn_make = null;
    target.iv_cover = null;
  }
}
