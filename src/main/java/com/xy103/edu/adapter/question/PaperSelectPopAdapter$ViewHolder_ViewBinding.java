/*
 * Binds the row container and index label of a PaperSelectPopAdapter.ViewHolder by id, and clears
 * them again on unbind. Each lookup throws if the id is missing or the view has another type.
 */
package com.xy103.edu.adapter.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class PaperSelectPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaperSelectPopAdapter.ViewHolder target;

  @UiThread
  public PaperSelectPopAdapter$ViewHolder_ViewBinding(PaperSelectPopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.tv_index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tv_index'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaperSelectPopAdapter.ViewHolder target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin = null;
    target.tv_index = null;
  }
}
