/*
 * Extends BaseView with one callback that delivers a list of SiteNewInfo.
 */
package com.xy103.edu.view.news;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.SiteNewInfo;

import java.util.List;

public interface NewListView extends BaseView {
    void siteNewsResp(List<SiteNewInfo> data);
}
