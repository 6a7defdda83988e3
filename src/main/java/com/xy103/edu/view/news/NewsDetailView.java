/*
 * Extends BaseView with one callback that delivers a single NewDetailInfo.
 */
package com.xy103.edu.view.news;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.NewDetailInfo;

public interface NewsDetailView extends BaseView {
    void newDetailResp(NewDetailInfo detailInfo);
}
