package com.xy103.edu.view.index;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.CategoryInfo;

import java.util.ArrayList;

public interface IndexView extends BaseView {
    /**
     * isRefresh lets one callback serve both refresh and ordinary loads.
     */
    void categoryResp(ArrayList<CategoryInfo> respCategory, boolean isRefresh);
}
