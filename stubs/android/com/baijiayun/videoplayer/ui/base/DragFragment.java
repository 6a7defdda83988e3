/*
 * Stand-in for the Baijiayun draggable tool panel view (com.baijiayun.videoplayer.ui.base.DragFragment),
 * which no registry serves here. This is a stand-in: a plain FrameLayout.
 */
package com.baijiayun.videoplayer.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DragFragment extends FrameLayout {

    public DragFragment(Context context) {
        super(context);
    }

    public DragFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void configurationChanged() {
        requestLayout();
    }
}
