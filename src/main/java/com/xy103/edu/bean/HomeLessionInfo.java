/*
 * Holds one lesson's display data: start and end dates, id, name, form, teacher name and avatar
 * path, cover path, subscriber count and whether the user has subscribed. Each private field is
 * written and read through a plain accessor with no checks or conversion, so a field never set
 * stays null, 0 or false. Implementing Serializable lets a whole instance be written out and read
 * back with Java serialization.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class HomeLessionInfo implements Serializable {
    //课程结束日期
    private String endTime;
    //课程id
    private int id;
    //课程开始日期
    private String startTime;
    //老师头像路径
    private String teacherAvatarPath;
    //课程名
    private String name;
    /**
     * Stored as given; no form values are checked here, and toString leaves this field out.
     */
    private String form;

    public String getName() {
        return name;
    }

    /**
     * Kept as a String rather than a number, so the count text is stored unparsed and no
     * arithmetic is done on it.
     */
    public void setSubscribeCount(String subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    /**
     * Writes isSubscribe, which getIsSubscribe reads back; a new instance starts at false.
     */
    public void setIsSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getForm() {
        return form;
    }

    //老师名
    private String teacherName;

    public String getSubscribeCount() {
        return subscribeCount;
    }

    //订阅数
    private String subscribeCount;

    //是否订阅
    private boolean isSubscribe;

    @Override
    public String toString() {
        return "HomeLessionInfo{" +
                "endTime='" + endTime + '\'' +
                ", id=" + id +
                ", startTime='" + startTime + '\'' +
                ", teacherAvatarPath='" + teacherAvatarPath + '\'' +
                ", name='" + name + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", subscribeCount='" + subscribeCount + '\'' +
                ", isSubscribe=" + isSubscribe +
                ", coverPath='" + coverPath + '\'' +
                '}';
    }

    //封面路径
    private String coverPath;

    public boolean getIsSubscribe() {
        return isSubscribe;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stored as an int, so it reads 0 until set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeacherAvatarPath(String teacherAvatarPath) {
        this.teacherAvatarPath = teacherAvatarPath;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTeacherAvatarPath() {
        return teacherAvatarPath;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
