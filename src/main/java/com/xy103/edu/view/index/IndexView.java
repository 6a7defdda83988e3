package com.xy103.edu.view.index;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.CategoryInfo;

import java.util.ArrayList;

public interface IndexView extends BaseView {
    /**
     * isSuccess lets one callback serve both a loaded list and a failed request.
     */
    void categoryResp(ArrayList<CategoryInfo> respCategory, boolean isSuccess);
}
