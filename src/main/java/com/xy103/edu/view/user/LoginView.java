/*
 * Extends BaseView with a boolean-result callback and a loginSuccess callback that takes no
 * arguments.
 */
package com.xy103.edu.view.user;

import com.xy103.edu.base.BaseView;

public interface LoginView extends BaseView {
    void registeredCodeResp(boolean resp);

    void loginSuccess();
}
