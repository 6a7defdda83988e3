/*
 * Extends BaseView with one callback that delivers a list of MyLessonInfo entries.
 */
package com.xy103.edu.view.lesson;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.MyLessonInfo;

import java.util.List;

public interface MyLessonView extends BaseView {
    void myLessonListResp(List<MyLessonInfo> data);
}
