/*
 * Extends BaseView with three callbacks: banner image URLs as strings, a list of SiteNewInfo, and
 * one combined page result.
 */
package com.xy103.edu.view.index;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.HomeFreeCourseInfo;
import com.xy103.edu.bean.HomeLessionInfo;
import com.xy103.edu.bean.SiteNewInfo;
import com.xy103.edu.bean.SystemCourseDetailInfo;

import java.util.ArrayList;
import java.util.List;

public interface CategoryView extends BaseView {
    void bannerUrlResp(List<String> resp);

    void siteNewsResp(List<SiteNewInfo> resp);
    /**
     * Delivers three lists in one call, so the implementer receives lessons, system courses and
     * free courses together rather than one at a time.
     */
    void categoryPageResp(ArrayList<HomeLessionInfo> lessonResp, ArrayList<SystemCourseDetailInfo> systemClsResp, ArrayList<HomeFreeCourseInfo> freeCourseResp);
}
