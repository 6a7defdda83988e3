/*
 * Extends BaseView with one callback that delivers an ArrayList of LessonCatalogueInfo; the public
 * modifier is implied on interface methods.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.LessonCatalogueInfo;

import java.util.ArrayList;

public interface CataloguePageView extends BaseView {
    public void lessonCatalogueInfoResp(ArrayList<LessonCatalogueInfo> data);
}
