// Stand-in for com.haibin.calendarview.CalendarLayout (haibin CalendarView library, not served
// here): a vertical container for a CalendarView and the content below it. It starts expanded,
// showing the whole month; expand() shows the calendar again if it was hidden.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                child.setVisibility(VISIBLE);
            }
        }
        expand = true;
    }
}
