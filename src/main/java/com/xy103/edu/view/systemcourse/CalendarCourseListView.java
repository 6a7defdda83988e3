/*
 * Extends BaseView with one callback that delivers an ArrayList of CalendarCourseInfo entries.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.CalendarCourseInfo;

import java.util.ArrayList;

public interface CalendarCourseListView extends BaseView {
    void courseListResp(ArrayList<CalendarCourseInfo> data);
}
