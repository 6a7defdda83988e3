/*
 * Connects five fields of a CourseFileListAdapter.ViewHolder, namely the row container, size,
 * name, cover and selection mark, to views found by id in the row, and clears them again. unbind
 * nulls them all and throws if it is called a second time.
 */
package com.xy103.edu.adapter.systemcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class CourseFileListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseFileListAdapter.ViewHolder target;

  @UiThread
  public CourseFileListAdapter$ViewHolder_ViewBinding(CourseFileListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or has a different view class. Here lin
    // must be a RelativeLayout.
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", RelativeLayout.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFileListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.lin = null;
    target.tv_size = null;
    target.tv_name = null;
    target.iv_cover = null;
    target.iv_select = null;
  }
}
