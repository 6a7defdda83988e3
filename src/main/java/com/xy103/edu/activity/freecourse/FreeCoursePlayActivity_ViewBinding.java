/*
 * Binds and unbinds FreeCoursePlayActivity's view fields for ButterKnife. The constructor looks up
 * each id in a source view, casts the view to the field's type and assigns it; unbind sets all
 * seven fields back to null.
 */
package com.xy103.edu.activity.freecourse;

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

public class FreeCoursePlayActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a second unbind is detected.
   */
  private FreeCoursePlayActivity target;

  @UiThread
  public FreeCoursePlayActivity_ViewBinding(FreeCoursePlayActivity target) {
    // Without an explicit source, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeCoursePlayActivity_ViewBinding(FreeCoursePlayActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type.
    target.rl_play1 = Utils.findRequiredViewAsType(source, R.id.rl_play1, "field 'rl_play1'", VideoLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.mMediaController = Utils.findRequiredViewAsType(source, R.id.media_controller, "field 'mMediaController'", UniversalMediaController.class);
    target.mVideoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'mVideoLayout'", FrameLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeCoursePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call finds null and throws instead of clearing
    // again.
    this.target = null;

    target.rl_play1 = null;
    target.tabLayout = null;
    target.viewpager = null;
    target.mMediaController = null;
    target.mVideoLayout = null;
    target.mBottomLayout = null;
    target.tv_class_name = null;
  }
}
