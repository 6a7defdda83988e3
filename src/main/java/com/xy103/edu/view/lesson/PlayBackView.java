/*
 * Has the same two method names as LessonPlayView, but its LiveUserInfoResp takes a
 * PlayBackUserInfo instead of a LiveUserInfo.
 */
package com.xy103.edu.view.lesson;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.PlayBackUserInfo;

public interface PlayBackView extends BaseView {
    void LiveUserInfoResp(PlayBackUserInfo data);

    void teacherInfoResp(String name, String imgUrl);
}
