/*
 * Extends BaseView with three callbacks: one for a MakeQuestionInfo, one for a boolean result tied
 * to an int list position, and one for a boolean post result.
 */
package com.xy103.edu.view.question;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.MakeQuestionInfo;

public interface MakeQuestionView extends BaseView {
    void makeQuestionResp(MakeQuestionInfo data);

    void collectedResp(boolean resp, int position);

    void postQuestionResp(boolean isPost);

}
