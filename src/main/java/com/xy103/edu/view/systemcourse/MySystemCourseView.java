/*
 * Extends BaseView with one callback that delivers a list of MySysClsInfo entries.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.MySysClsInfo;

import java.util.List;

public interface MySystemCourseView extends BaseView {
    void mySysClsListResp(List<MySysClsInfo> data);
}
