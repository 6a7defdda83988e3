/*
 * Stand-in for the Baijiayun draggable small window
 * (com.baijiayun.videoplayer.ui.playback.viewsupport.DragFrameLayout), which no registry serves
 * here. This is a stand-in: a plain FrameLayout that does not drag.
 */
package com.baijiayun.videoplayer.ui.playback.viewsupport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragFrameLayout extends FrameLayout {

    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configurationChanged() {
        requestLayout();
    }
}
