/*
 * Models one exam-paper attempt: paper id and id, time, question counts, correct count and result
 * string, plus three lists that hold the paper's content. PaperQuTypes rows give each part's type,
 * title and score; QuCases are case questions, each with its own QuCaseTypes sub-questions
 * carrying analysis, exam points and a result; QuSimples are standalone questions with up to five
 * option texts, the answer, the user's result and a right flag. All four types are plain
 * Serializable holders filled by setters and read by getters, and nothing here ties the counts to
 * the lists or computes a score.
 */
package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.List;

public class MakeQuestionInfo implements Serializable {
    //试卷id
    private int paperId;
    /**
     * Held as a String and never parsed.
     */
    private String time;
    /**
     * Separate from paperId; both are ints and read 0 until set.
     */
    private int id;
    //总题数
    private int paperQuCount;
    //各个科目的试卷
    private List<PaperQuTypes> qbPaperQuTypes;
    //试卷综合题信息
    private List<QuCases> qbQuCases;
    //简单题
    private List<QuSimples> qbQuSimples;
    private int quCount;
    //结果,"1;2;3;;;;;;;;;;;"
    private String result;
    //正确题数
    private int rightQuCount;

    /**
     * Nested lists print through their elements' own toString; PaperQuTypes and QuCaseTypes don't
     * override it, so their elements show as the default class name and hash code.
     */
    @Override
    public String toString() {
        return "MakeQuestionInfo{" +
                "paperId=" + paperId +
                ", id=" + id +
                ", paperQuCount=" + paperQuCount +
                ", qbPaperQuTypes=" + qbPaperQuTypes +
                ", qbQuCases=" + qbQuCases +
                ", qbQuSimples=" + qbQuSimples +
                ", quCount=" + quCount +
                ", result='" + result + '\'' +
                ", rightQuCount=" + rightQuCount +
                ", time='" + time + '\'' +
                '}';
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPaperQuCount(int paperQuCount) {
        this.paperQuCount = paperQuCount;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up here.
     */
    public void setQbPaperQuTypes(List<PaperQuTypes> qbPaperQuTypes) {
        this.qbPaperQuTypes = qbPaperQuTypes;
    }

    public void setQbQuCases(List<QuCases> qbQuCases) {
        this.qbQuCases = qbQuCases;
    }

    public void setQbQuSimples(List<QuSimples> qbQuSimples) {
        this.qbQuSimples = qbQuSimples;
    }

    public void setQuCount(int quCount) {
        this.quCount = quCount;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRightQuCount(int rightQuCount) {
        this.rightQuCount = rightQuCount;
    }

    public int getId() {
        return id;
    }

    public int getPaperQuCount() {
        return paperQuCount;
    }

    /**
     * Returns the stored list itself, or null if never set; callers that modify it change this
     * object's content.
     */
    public List<PaperQuTypes> getQbPaperQuTypes() {
        return qbPaperQuTypes;
    }

    public List<QuCases> getQbQuCases() {
        return qbQuCases;
    }

    public List<QuSimples> getQbQuSimples() {
        return qbQuSimples;
    }

    public int getQuCount() {
        return quCount;
    }

    public String getResult() {
        return result;
    }

    public int getRightQuCount() {
        return rightQuCount;
    }

    public String getTime() {
        return time;
    }

    /**
     * A case question that groups its sub-questions in qbQuCaseTypes; being a static nested class
     * it holds no reference to an outer MakeQuestionInfo and can be serialized alone.
     */
    public static class QuCases implements Serializable {
        private int id;
        //是否收藏
        private boolean isCollected;
        /**
         * Starts false; written by setDone and read by isDone.
         */
        private boolean isDone;
        //多个综合题的细节
        private List<QuCaseTypes> qbQuCaseTypes;
        private String title;
        /**
         * An int, so it reads 0 when no year was set.
         */
        private int year;

        @Override
        public String toString() {
            return "QuCases" +
                    "id=" + id +
                    ", isCollected=" + isCollected +
                    ", isDone=" + isDone +
                    ", qbQuCaseTypes=" + qbQuCaseTypes +
                    ", title='" + title + '\'' +
                    ", year=" + year +
                    '}';
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Writes isCollected, which getCollected reads; the two accessors use different name
         * stems.
         */
        public void setIsCollected(boolean isCollected) {
            this.isCollected = isCollected;
        }

        public void setDone(boolean done) {
            isDone = done;
        }


        public void setTitle(String title) {
            this.title = title;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getId() {
            return id;
        }

        public boolean getCollected() {
            return isCollected;
        }

        public boolean isDone() {
            return isDone;
        }


        public void setQbQuCaseTypes(List<QuCaseTypes> qbQuCaseTypes) {
            this.qbQuCaseTypes = qbQuCaseTypes;
        }

        public List<QuCaseTypes> getQbQuCaseTypes() {
            return qbQuCaseTypes;
        }

        public String getTitle() {
            return title;
        }

        public int getYear() {
            return year;
        }
    }

    /**
     * A standalone question whose option texts sit in five separate fields instead of a list, so
     * adding a sixth option means a new field, setter, getter and toString entry.
     */
    public static class QuSimples implements Serializable {
        //是否答对了此题
        private boolean isRight;
        //解析
        private String analysis;
        //答案
        private String answer;
        //选项
        private String choiceA;
        private String choiceB;
        private String choiceC;
        private String choiceD;
        private String choiceE;

        /**
         * Stores the caller's list reference as is.
         */
        public void setExamPoints(List<String> examPoints) {
            this.examPoints = examPoints;
        }

        @Override
        public String toString() {
            return "QuSimples{" +
                    "isRight=" + isRight +
                    ", analysis='" + analysis + '\'' +
                    ", answer='" + answer + '\'' +
                    ", choiceA='" + choiceA + '\'' +
                    ", choiceB='" + choiceB + '\'' +
                    ", choiceC='" + choiceC + '\'' +
                    ", choiceD='" + choiceD + '\'' +
                    ", choiceE='" + choiceE + '\'' +
                    ", examPoints=" + examPoints +
                    ", id=" + id +
                    ", isCollected=" + isCollected +
                    ", result='" + result + '\'' +
                    ", title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", year=" + year +
                    '}';
        }

        public List<String> getExamPoints() {
            return examPoints;
        }

        //考点
        private List<String> examPoints;
        private int id;
        /**
         * Starts false; setIsCollected writes it and getCollected reads it.
         */
        private boolean isCollected;
        //我做出来的结果,"1;2;3;;;;;;;;;;;"
        private String result;
        private String title;
        /**
         * A String with no fixed set of values defined here.
         */
        private String type;
        private int year;

        public void setRight(boolean right) {
            isRight = right;
        }

        public boolean isRight() {
            return isRight;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setChoiceA(String choiceA) {
            this.choiceA = choiceA;
        }

        public void setChoiceB(String choiceB) {
            this.choiceB = choiceB;
        }

        public void setChoiceC(String choiceC) {
            this.choiceC = choiceC;
        }

        public void setChoiceD(String choiceD) {
            this.choiceD = choiceD;
        }

        public void setChoiceE(String choiceE) {
            this.choiceE = choiceE;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsCollected(boolean isCollected) {
            this.isCollected = isCollected;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getAnalysis() {
            return analysis;
        }

        public String getAnswer() {
            return answer;
        }

        public String getChoiceA() {
            return choiceA;
        }

        public String getChoiceB() {
            return choiceB;
        }

        public String getChoiceC() {
            return choiceC;
        }

        public String getChoiceD() {
            return choiceD;
        }

        public String getChoiceE() {
            return choiceE;
        }

        public int getId() {
            return id;
        }

        public boolean getCollected() {
            return isCollected;
        }

        public String getResult() {
            return result;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public int getYear() {
            return year;
        }


    }

    /**
     * One row per part of the paper; it has no toString override, so printing the outer object
     * shows these rows in default form.
     */
    public static class PaperQuTypes implements Serializable {
        //对应科目的分数
        private int score;
        //选择题*1,简答题*2：第二行
        private String title;
        //科目
        private String type;

        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * One sub-question belonging to a QuCases entry, with its own id, title, analysis, exam points
     * and result.
     */
    public static class QuCaseTypes implements Serializable {
        //解析
        private String analysis;
        //对应的考点
        private List<String> examPoints;
        private int id;
        /**
         * Starts false for every new instance; set through setVisableAnalysis, read through
         * isVisableAnalysis, and not part of any toString.
         */
        private boolean isVisableAnalysis;
        private String title;

        public void setVisableAnalysis(boolean visableAnalysis) {
            isVisableAnalysis = visableAnalysis;
        }

        public boolean isVisableAnalysis() {
            return isVisableAnalysis;
        }

        /**
         * The sub-question's own result, held apart from the paper-level result on
         * MakeQuestionInfo; stored as given.
         */
        private String result;

        public void setResult(String result) {
            this.result = result;
        }

        public String getResult() {
            return result;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }


        public List<String> getExamPoints() {
            return examPoints;
        }

        public void setExamPoints(List<String> examPoints) {
            this.examPoints = examPoints;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnalysis() {
            return analysis;
        }


        public int getId() {
            return id;
        }


        public String getTitle() {
            return title;
        }

    }
}
