/*
 * Connects the six view fields of a QuestionAnalysisAdapter.ViewHolder to views found by id inside
 * a row's view, and clears them again. The constructor does every lookup at once. unbind nulls all
 * six fields and works only once: after the first call, target is null and a second call throws.
 */
package com.xy103.edu.adapter.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy103.edu.R;

public class QuestionAnalysisAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this object fills. It is set to null by unbind, and that is how a
   * repeated unbind is detected.
   */
  private QuestionAnalysisAdapter.ViewHolder target;

  @UiThread
  public QuestionAnalysisAdapter$ViewHolder_ViewBinding(QuestionAnalysisAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the message names the field from its description string. A layout that lacks one of
    // these ids therefore fails when the holder is created, not when the field is first used.
    target.lin_check = Utils.findRequiredViewAsType(source, R.id.lin_check, "field 'lin_check'", LinearLayout.class);
    target.tv_question_title = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'tv_question_title'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_analysis = Utils.findRequiredViewAsType(source, R.id.tv_analysis, "field 'tv_analysis'", TextView.class);
    target.tv_examPoints = Utils.findRequiredViewAsType(source, R.id.tv_examPoints, "field 'tv_examPoints'", TextView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAnalysisAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call reaches the
    // exception above.
    this.target = null;

    target.lin_check = null;
    target.tv_question_title = null;
    target.et_content = null;
    target.tv_analysis = null;
    target.tv_examPoints = null;
    target.tv_check = null;
  }
}
