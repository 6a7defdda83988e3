/*
 * Extends BaseView with one callback that delivers an ArrayList of SystemCourseDetailInfo, the
 * same element type CategoryView receives.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.SystemCourseDetailInfo;

import java.util.ArrayList;

public interface SystemCourseListView extends BaseView {
    void systemCourseResp(ArrayList<SystemCourseDetailInfo> data);
}
