/*
 * Fills and clears the six view fields of MySysClsAdapter.ViewHolder. The constructor looks up
 * each view by id inside the row view and stores it on the holder. unbind then nulls those fields,
 * so the holder stops referencing the views. It may run only once per binding object.
 */
package com.xy103.edu.adapter.systemcourse;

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

public class MySysClsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MySysClsAdapter.ViewHolder target;

  @UiThread
  public MySysClsAdapter$ViewHolder_ViewBinding(MySysClsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has a different type, so the layout and the holder must stay in step.
    target.tv_working = Utils.findRequiredViewAsType(source, R.id.tv_working, "field 'tv_working'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btn_start'", Button.class);
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.tv_file = Utils.findRequiredViewAsType(source, R.id.tv_file, "field 'tv_file'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySysClsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_working = null;
    target.tv_class_name = null;
    target.btn_start = null;
    target.lin = null;
    target.iv = null;
    target.tv_file = null;
  }
}
