/*
 * Serializable record of nineteen fields: numeric ids and counts as ints, times and several
 * identifiers as strings, plus one lastWatch flag. Each setter stores its value unchanged and each
 * getter returns it, with no validation or derived values. Every rule about ranges or formats
 * therefore sits with the code that fills and reads the object.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class ChapterInfo implements Serializable{
    /**
     * Int fields start at 0 and have no unset marker, so an id or count that was never set reads
     * the same as a real 0.
     */
    private int courseWareId;
    private int duration;
    /**
     * Times are kept as raw strings and are never parsed in this class, so no format is enforced.
     */
    private String endTime;
    private String form;
    private String name;
    /**
     * paperId is a String, unlike the int ids beside it. It can be null and must be compared with
     * equals rather than ==.
     */
    private String paperId;
    private String preEnterTime;
    private String replayNo;
    private String roomNo;
    private String startTime;
    private String type;
    private int professionId;
    private int sort;
    private int teachFileId;
    private int teacherId;
    /**
     * watchTime, duration and listenCount are independent ints. Nothing here ties watchTime to
     * duration or caps it.
     */
    private int watchTime;
    private int listenCount;
    private int id;
    /**
     * Starts false. Its accessor is isLastWatch, the JavaBeans form for a boolean property.
     */
    private boolean lastWatch;

    /**
     * Prints all nineteen fields under the label LessonCatalogueInfo rather than the class name,
     * so search logs for that text.
     */
    @Override
    public String toString() {
        return "LessonCatalogueInfo{" +
                "courseWareId=" + courseWareId +
                ", duration=" + duration +
                ", endTime='" + endTime + '\'' +
                ", form='" + form + '\'' +
                ", name='" + name + '\'' +
                ", paperId='" + paperId + '\'' +
                ", preEnterTime='" + preEnterTime + '\'' +
                ", replayNo='" + replayNo + '\'' +
                ", roomNo='" + roomNo + '\'' +
                ", startTime='" + startTime + '\'' +
                ", type='" + type + '\'' +
                ", professionId=" + professionId +
                ", sort=" + sort +
                ", teachFileId=" + teachFileId +
                ", teacherId=" + teacherId +
                ", watchTime=" + watchTime +
                ", listenCount=" + listenCount +
                ", id=" + id +
                ", lastWatch=" + lastWatch +
                '}';
    }

    /**
     * Setters accept any value, including negatives and null, with no checks.
     */
    public void setCourseWareId(int courseWareId) {
        this.courseWareId = courseWareId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPreEnterTime(String preEnterTime) {
        this.preEnterTime = preEnterTime;
    }

    public void setReplayNo(String replayNo) {
        this.replayNo = replayNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setProfessionId(int professionId) {
        this.professionId = professionId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTeachFileId(int teachFileId) {
        this.teachFileId = teachFileId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setWatchTime(int watchTime) {
        this.watchTime = watchTime;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastWatch(boolean lastWatch) {
        this.lastWatch = lastWatch;
    }

    /**
     * Getters return the stored values directly. String getters return null if the matching setter
     * never ran.
     */
    public int getCourseWareId() {
        return courseWareId;
    }

    public int getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getForm() {
        return form;
    }

    public String getName() {
        return name;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPreEnterTime() {
        return preEnterTime;
    }

    public String getReplayNo() {
        return replayNo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public int getProfessionId() {
        return professionId;
    }

    public int getSort() {
        return sort;
    }

    public int getTeachFileId() {
        return teachFileId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getWatchTime() {
        return watchTime;
    }

    public int getListenCount() {
        return listenCount;
    }

    public int getId() {
        return id;
    }

    public boolean isLastWatch() {
        return lastWatch;
    }
}
