/*
 * Extends BaseView with one callback that delivers an ArrayList of CourseFileListInfo entries.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.CourseFileListInfo;

import java.util.ArrayList;

public interface CourseFileListView extends BaseView {
    void courseFileListResp(ArrayList<CourseFileListInfo> data);
}
