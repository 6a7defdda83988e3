/*
 * Extends BaseView with one callback that hands over a single CommentInfo.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.CommentInfo;

public interface CourseCommentView extends BaseView {
    void listResp(CommentInfo data);
}
