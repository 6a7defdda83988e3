/*
 * Extends BaseView with one callback that hands over a single TeacherInfo.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.TeacherInfo;

public interface CourseTeacherView extends BaseView {
    public void teacherListResp(TeacherInfo data);
}
