/*
 * Extends BaseView with five callbacks: subjects, chapters, papers nested inside
 * ChapterConnectionInfo, a pair of counts, and a UserInfo.
 */
package com.xy103.edu.view.question;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.ChapterConnectionInfo;
import com.xy103.edu.bean.SubjectInfo;
import com.xy103.edu.bean.UserInfo;

import java.util.List;

public interface QuestionView extends BaseView {
    void subjectResp(List<SubjectInfo> subjectInfo);

    void ChapterResp(List<ChapterConnectionInfo> data);

    void subjectResultResp(int answerCount, int errorCount);

    /**
     * Takes the nested ChapterConnectionInfo.ChapterPaper type, not the outer
     * ChapterConnectionInfo that ChapterResp receives.
     */
    void chapterPaperResp(List<ChapterConnectionInfo.ChapterPaper> data);

    void userInfoResp(UserInfo data);
}
