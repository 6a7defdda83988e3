/*
 * Holds the user's lesson bookings together with a base date string. Each MyMakeListInfo entry
 * records one booking: its own id and the lesson id and name, start and end times, teacher name
 * and avatar, the member's nickname, phone number and real name, tenant name, total member count,
 * form, and creation and update markers. Both levels are plain Serializable holders filled through
 * setters; no date is parsed and nothing here compares any entry's times with baseDate.
 */
package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.List;

public class MyLessonInfo implements Serializable {
    //当前日期
    private String baseDate;
    //我购买的课程
    private List<MyMakeListInfo> clsOpenBookings;

    public void setBaseDate(String baseDate) {
        this.baseDate = baseDate;
    }

    /**
     * Keeps the given list object, not a copy of it.
     */
    public void setClsOpenBookings(List<MyMakeListInfo> clsOpenBookings) {
        this.clsOpenBookings = clsOpenBookings;
    }

    public String getBaseDate() {
        return baseDate;
    }

    /**
     * Returns the stored list itself, which is null if setClsOpenBookings was never called.
     */
    public List<MyMakeListInfo> getClsOpenBookings() {
        return clsOpenBookings;
    }

    /**
     * One booking row; it has no toString override, so logging an entry prints only the default
     * class name and hash code.
     */
    public static class MyMakeListInfo implements Serializable {
        private String form;
        /**
         * createBy and updateBy are ints reading 0 until set, while createTime and updateTime are
         * Strings reading null.
         */
        private int createBy;
        private String createTime;
        //下课时间
        private String endTime;
        //我自己的id
        private int id;
        //课程id
        private int lessonId;
        //课程名
        private String lessonName;
        private String memberNickName;
        /**
         * Held as a String, so leading zeros or a plus sign in the number are kept as given.
         */
        private String memberPhoneNumber;
        private String memberRealName;
        //课程开始时间
        private String startTime;
        //老师头像路径
        private String teacherAvatarPath;
        //老师名
        private String teacherName;
        private String tenantName;
        private String updateTime;
        //这节课上课的总人数
        private int totalMemberCount;
        private int updateBy;

        public void setForm(String form) {
            this.form = form;
        }

        public String getForm() {
            return form;
        }

        public void setCreateBy(int createBy) {
            this.createBy = createBy;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLessonId(int lessonId) {
            this.lessonId = lessonId;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public void setMemberNickName(String memberNickName) {
            this.memberNickName = memberNickName;
        }

        public void setMemberPhoneNumber(String memberPhoneNumber) {
            this.memberPhoneNumber = memberPhoneNumber;
        }

        public void setMemberRealName(String memberRealName) {
            this.memberRealName = memberRealName;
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

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setTotalMemberCount(int totalMemberCount) {
            this.totalMemberCount = totalMemberCount;
        }

        public void setUpdateBy(int updateBy) {
            this.updateBy = updateBy;
        }

        public int getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public int getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getMemberNickName() {
            return memberNickName;
        }

        public String getMemberPhoneNumber() {
            return memberPhoneNumber;
        }

        public String getMemberRealName() {
            return memberRealName;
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

        public String getTenantName() {
            return tenantName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getTotalMemberCount() {
            return totalMemberCount;
        }

        public int getUpdateBy() {
            return updateBy;
        }
    }
}
