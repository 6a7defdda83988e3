/*
 * Extends BaseView with one callback that delivers an ArrayList of HomeFreeCourseInfo entries.
 */
package com.xy103.edu.view.freecourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.HomeFreeCourseInfo;

import java.util.ArrayList;

public interface FreeCourseListView extends BaseView {
    void freeCourseResp(ArrayList<HomeFreeCourseInfo> datas);
}
