/*
 * Extends BaseView with two callbacks: one gets a ppt URL together with a class name, and the
 * other gets a DemandInfo.
 */
package com.xy103.edu.view.freecourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.DemandInfo;

public interface FreeCoursePlayView extends BaseView {
    void pptResp(String pptUrl, String demandClassName);

    void demandResp(DemandInfo data);
}
