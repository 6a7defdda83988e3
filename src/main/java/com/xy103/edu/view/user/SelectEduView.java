package com.xy103.edu.view.user;

import com.xy103.edu.base.BaseView;

public interface SelectEduView extends BaseView {
    /**
     * eduName and eduLevel arrive in the same call as isSuccess.
     */
    void selectEduResp(boolean isSuccess, String eduName, String eduLevel);
}
