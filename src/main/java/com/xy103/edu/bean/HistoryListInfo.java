/*
 * Serializable holder of seven fields, stored and returned unchanged. It has no toString override,
 * so logging it prints only the default class-and-hash text.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class HistoryListInfo implements Serializable{

    /**
     * The field and its accessors are spelled chaperName, so any code keyed on property names must
     * use that spelling.
     */
    private String chaperName;
    private String clsName;
    private int duration;
    /**
     * Starts false and is read through isFree, the JavaBeans boolean form.
     */
    private boolean free;
    private String lessonName;
    private String majorName;
    /**
     * Stored as given; nothing here checks its form.
     */
    private String path;

    public void setChaperName(String chaperName) {
        this.chaperName = chaperName;
    }

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getChaperName() {
        return chaperName;
    }

    public String getClsName() {
        return clsName;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isFree() {
        return free;
    }

    public String getLessonName() {
        return lessonName;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getPath() {
        return path;
    }
}
