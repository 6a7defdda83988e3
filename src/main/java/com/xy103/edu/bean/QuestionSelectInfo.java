/*
 * Holds one answer option's state: its choice text, a display name, whether it is selected and
 * whether multiple selection applies. The only constructor takes all four values, so no empty
 * instance can be made; setters then change them in place.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class QuestionSelectInfo implements Serializable {
    //选项
    private String choice;
    //是否选择了此选项
    private boolean isSelect;
    //是否是多选
    private boolean isDuoxuan;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Two booleans sit next to each other, so passing isSelect and isDuoxuan in swapped order
     * still compiles.
     */
    public QuestionSelectInfo(String choice, boolean isSelect, boolean isDuoxuan, String name) {
        this.choice = choice;
        this.isSelect = isSelect;
        this.isDuoxuan = isDuoxuan;
        this.name = name;
    }

    public void setDuoxuan(boolean duoxuan) {
        isDuoxuan = duoxuan;
    }

    public boolean isDuoxuan() {
        return isDuoxuan;
    }

    public void setChoice(String choice) {
        this.choice = choice;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getChoice() {
        return choice;
    }

    public boolean isSelect() {
        return isSelect;
    }
}
