/*
 * Connects the one index TextView of a QuestionReportListAdapter.ViewHolder to its view by id, and
 * clears it again. unbind nulls the field and throws if it is called a second time.
 */
package com.xy103.edu.adapter.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class QuestionReportListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionReportListAdapter.ViewHolder target;

  @UiThread
  public QuestionReportListAdapter$ViewHolder_ViewBinding(QuestionReportListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if tv_index is missing from the layout or is not a TextView.
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionReportListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_index = null;
  }
}
