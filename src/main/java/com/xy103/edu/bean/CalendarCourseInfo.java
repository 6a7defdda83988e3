/*
 * Serializable holder of eight fields, each read back exactly as set with no checks. Strings start
 * null and the two ints start at 0.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class CalendarCourseInfo implements Serializable{
    private int duration;
    private String startTime;
    private String replayNo;
    private String name;
    private String form;
    /**
     * status is a bare int. No allowed values are defined here, so its meanings live with the code
     * that sets and reads it.
     */
    private int status;
    private String clsName;
    private String chapterName;

    public void setClsName(String clsName) {
        this.clsName = clsName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getClsName() {
        return clsName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setReplayNo(String replayNo) {
        this.replayNo = replayNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    public String getReplayNo() {
        return replayNo;
    }

    public String getName() {
        return name;
    }

    public String getForm() {
        return form;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Prints only the first six fields. clsName and chapterName, set through their own setters,
     * never appear in this output.
     */
    @Override
    public String toString() {
        return "CalendarCourseInfo{" +
                "duration=" + duration +
                ", startTime='" + startTime + '\'' +
                ", replayNo='" + replayNo + '\'' +
                ", name='" + name + '\'' +
                ", form='" + form + '\'' +
                ", status=" + status +
                '}';
    }
}
