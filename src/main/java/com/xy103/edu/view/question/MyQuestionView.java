/*
 * Extends BaseView with a callback for a list of MyQuestionListInfo and one that carries two ints.
 */
package com.xy103.edu.view.question;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.MyQuestionListInfo;

import java.util.List;

public interface MyQuestionView extends BaseView {
    void getMyCollectionListResp(List<MyQuestionListInfo> data);


    /**
     * The second int is named wrongProportion here, while the method of the same name in
     * QuestionView calls it errorCount.
     */
    void subjectResultResp(int answerCount, int wrongProportion);
}
