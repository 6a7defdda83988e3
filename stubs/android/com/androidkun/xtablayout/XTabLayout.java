// Stand-in for com.androidkun.xtablayout.XTabLayout (XTabLayout library, not served here).
// It is the design library's TabLayout: setupWithViewPager(ViewPager) takes the tab titles from
// the adapter's getPageTitle and refreshes them when the adapter notifies a change.
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
