/*
 * Extends BaseView with one callback that delivers an ArrayList of HistoryListInfo entries.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.HistoryListInfo;

import java.util.ArrayList;

public interface HistoryCourseListView extends BaseView {
    void historyCourseResp(ArrayList<HistoryListInfo> data);
}
