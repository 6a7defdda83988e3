/*
 * Extends BaseView with a callback for the lesson list and two callbacks that each report a
 * boolean result along with an int list position.
 */
package com.xy103.edu.view.lesson;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.HomeLessionInfo;

import java.util.ArrayList;

public interface LessonListView extends BaseView {
    void lessionResp(ArrayList<HomeLessionInfo> data);

    void makeResp(boolean isSuccess, int position);

    void closeMakeResp(boolean isSuccess, int position);
}
