package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.DemandInfo;

/**
 * Unlike FreeCoursePlayView, demandResp here also receives a position.
 */
public interface SystemCoursePlayView extends BaseView {
    //ppt
    void pptResp(String pptUrl, String pptName);

    //播放地址
    void demandResp(DemandInfo demand, int position);
}
