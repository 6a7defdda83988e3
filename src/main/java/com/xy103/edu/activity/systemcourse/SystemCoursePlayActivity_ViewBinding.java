/*
 * Binds the views of SystemCoursePlayActivity to its fields by looking up each id under a root
 * view and casting the result to the field's type, and clears them again on unbind. The
 * one-argument constructor uses the activity window's decor view as that root. Each lookup is
 * required, so a layout lacking one of these ids fails during binding instead of leaving a null
 * field.
 */
package com.xy103.edu.activity.systemcourse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.xy103.edu.R;
import com.xy103.edu.widget.universalvideoview.UniversalMediaController;
import com.xy103.edu.widget.universalvideoview.VideoLayout;

public class SystemCoursePlayActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: non-null until unbind runs.
   */
  private SystemCoursePlayActivity target;

  @UiThread
  public SystemCoursePlayActivity_ViewBinding(SystemCoursePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemCoursePlayActivity_ViewBinding(SystemCoursePlayActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view is reported
    // against that field.
    target.rl_play1 = Utils.findRequiredViewAsType(source, R.id.rl_play1, "field 'rl_play1'", VideoLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", UniversalMediaController.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_look_count = Utils.findRequiredViewAsType(source, R.id.tv_look_count, "field 'tv_look_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemCoursePlayActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_play1 = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.mMediaController = null;
    target.mVideoLayout = null;
    target.mBottomLayout = null;
    target.tv_class_name = null;
    target.tv_look_count = null;
  }
}
