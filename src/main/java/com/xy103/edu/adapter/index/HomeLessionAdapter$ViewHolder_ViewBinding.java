/*
 * Looks up the six views of a lesson card by id, stores them in the holder's fields, and sets them
 * back to null on unbind. Because unbind clears the target before the fields, a second unbind call
 * throws instead of running twice.
 */
package com.xy103.edu.adapter.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class HomeLessionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeLessionAdapter.ViewHolder target;

  @UiThread
  public HomeLessionAdapter$ViewHolder_ViewBinding(HomeLessionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws rather than leaving a null field when the id is missing, and the quoted
    // name labels the error.
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.iv_teacher_head = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'iv_teacher_head'", ImageView.class);
    target.btn_playback = Utils.findRequiredViewAsType(source, R.id.btn_playback, "field 'btn_playback'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLessionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the null check above catches any repeated unbind.
    this.target = null;

    target.card = null;
    target.tv_teacher_name = null;
    target.tv_class_name = null;
    target.tv_class_time = null;
    target.iv_teacher_head = null;
    target.btn_playback = null;
  }
}
