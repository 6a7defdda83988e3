/*
 * ButterKnife binding for PlayBackActivity. The constructor looks up each @BindView id under a
 * root view (the window's decor view by default) and assigns the typed view into the activity's
 * matching field. unbind sets those fields back to null and works only once.
 */
package com.xy103.edu.activity.lesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baijiayun.videoplayer.ui.base.DragFragment;
import com.baijiayun.videoplayer.ui.playback.viewsupport.DragFrameLayout;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.xy103.edu.R;

public class PlayBackActivity_ViewBinding implements Unbinder {
  private PlayBackActivity target;

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayBackActivity_ViewBinding(PlayBackActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view is not of the
    // named class; the quoted field name goes into that error message.
    target.iv_teacher_head = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'iv_teacher_head'", ImageView.class);
    target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.bigContainer = Utils.findRequiredViewAsType(source, R.id.fl_pb_container_big, "field 'bigContainer'", BJYPlaybackContainer.class);
    target.flQuestionTool = Utils.findRequiredViewAsType(source, R.id.activity_dialog_question_tool, "field 'flQuestionTool'", DragFragment.class);
    target.dragFrameLayout = Utils.findRequiredViewAsType(source, R.id.drag_framelayout, "field 'dragFrameLayout'", DragFrameLayout.class);
    target.bjyVideoView = Utils.findRequiredViewAsType(source, R.id.pb_bjy_videoview, "field 'bjyVideoView'", BJYVideoView.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayBackActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views; any later use of
    // them sees null.
    target.iv_teacher_head = null;
    target.tv_teacher_name = null;
    target.tv_class_name = null;
    target.bigContainer = null;
    target.flQuestionTool = null;
    target.dragFrameLayout = null;
    target.bjyVideoView = null;
    target.bottom_layout = null;
    target.recyclerview = null;
  }
}
