/*
 * Extends BaseView with a UserInfo callback and four callbacks that each report only a boolean
 * result.
 */
package com.xy103.edu.view.user;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.UserInfo;

public interface UserView extends BaseView {
    void userInfoResp(UserInfo data);

    void signInResp(boolean resp);

    void uploadHeadResp(boolean resp);

    void uploadNameResp(boolean resp);

    void uploadPwdResp(boolean resp);
}
