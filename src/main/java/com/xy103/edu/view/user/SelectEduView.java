package com.xy103.edu.view.user;

import com.xy103.edu.base.BaseView;

public interface SelectEduView extends BaseView {
    /**
     * tenantNo and tenantName arrive in the same call as isSuccess.
     */
    void selectEduResp(boolean isSuccess, String tenantNo, String tenantName);
}
