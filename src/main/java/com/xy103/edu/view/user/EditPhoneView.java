/*
 * Extends BaseView with two callbacks, each of which reports only a boolean result.
 */
package com.xy103.edu.view.user;

import com.xy103.edu.base.BaseView;

public interface EditPhoneView extends BaseView {
    void smsResp(boolean resp);

    void editPhoneSuccess(boolean resp);
}
