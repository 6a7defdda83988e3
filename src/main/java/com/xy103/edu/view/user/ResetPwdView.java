/*
 * Shares smsResp with EditPhoneView and adds a resetPwdSuccess callback that reports a boolean
 * result.
 */
package com.xy103.edu.view.user;

import com.xy103.edu.base.BaseView;

public interface ResetPwdView extends BaseView {
    void smsResp(boolean resp);

    void resetPwdSuccess(boolean resp);
}
