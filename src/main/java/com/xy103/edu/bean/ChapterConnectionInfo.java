/*
 * Serializable holder that pairs an article name and a chapter name with a list of ChapterPaper
 * entries. Each entry carries a paper id, section name, paper name and solve-type string. Values
 * are stored and returned as given. The list is kept by reference, so changes made through
 * getChapterPapers reach this object.
 */
package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.List;

public class ChapterConnectionInfo implements Serializable{
    private String articleName;//文章名称
    private String chapterName;//课程名称
    /**
     * Null until setChapterPapers runs, so callers must check it before iterating.
     */
    private List<ChapterPaper> chapterPapers;
    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterPapers(List<ChapterPaper> chapterPapers) {
        this.chapterPapers = chapterPapers;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public List<ChapterPaper> getChapterPapers() {
        return chapterPapers;
    }

    /**
     * Static nested, so it holds no link to an enclosing instance and serializes on its own. It
     * must stay Serializable for the outer list to serialize.
     */
    public static class ChapterPaper implements Serializable{
        private int paperId;//试卷Id
        private String sectionName;//章节名称
        private String paperName;//试卷名称
        private String solveType;//解题方法

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public void setSolveType(String solveType) {
            this.solveType = solveType;
        }

        public int getPaperId() {
            return paperId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public String getSolveType() {
            return solveType;
        }

        /**
         * Prints all four paper fields, with string values in single quotes.
         */
        @Override
        public String toString() {
            return "ChapterPaper{" +
                    "paperId=" + paperId +
                    ", sectionName='" + sectionName + '\'' +
                    ", paperName='" + paperName + '\'' +
                    ", solveType='" + solveType + '\'' +
                    '}';
        }
    }
}
