/*
 * Extends BaseView with one callback that reports only a boolean result.
 */
package com.xy103.edu.view.user;

import com.xy103.edu.base.BaseView;

public interface FeedbackView extends BaseView {
    void feedbackSuccess(boolean resp);
}
