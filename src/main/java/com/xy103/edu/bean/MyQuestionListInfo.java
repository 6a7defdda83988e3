/*
 * Describes one entry in a question list: the paper's id, name and type, the question's id and
 * title, a creation time and a source type code. It is a plain holder read and written through
 * accessors, and unlike the other beans here it does not implement Serializable.
 */
package com.xy103.edu.bean;

public class MyQuestionListInfo {
    private String createTime;
    private int paperId;
    private String paperName;
    private String paperType;
    private int quId;
    private String quTitle;
    //来源,1为套卷,2为综合具体的小题
    private int type;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    public void setQuId(int quId) {
        this.quId = quId;
    }

    public void setQuTitle(String quTitle) {
        this.quTitle = quTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getPaperType() {
        return paperType;
    }

    public int getQuId() {
        return quId;
    }

    public String getQuTitle() {
        return quTitle;
    }

    public int getType() {
        return type;
    }
}
