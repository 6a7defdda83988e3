package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.DemandInfo;

/**
 * Unlike FreeCoursePlayView, demandResp here also receives the lesson id.
 */
public interface SystemCoursePlayView extends BaseView {
    //ppt
    void pptResp(String courseWarePath, String teachFilePath);

    //播放地址
    void demandResp(DemandInfo demand, int lessonId);
}
