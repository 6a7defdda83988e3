/*
 * Extends BaseView with one callback for a LiveUserInfo and one for a teacher's name and image
 * URL.
 */
package com.xy103.edu.view.lesson;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.LiveUserInfo;

public interface LessonPlayView extends BaseView {
    void LiveUserInfoResp(LiveUserInfo data);

    void teacherInfoResp(String name, String imgUrl);
}
