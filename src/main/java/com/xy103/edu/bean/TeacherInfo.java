/*
 * Serializable page of teacher records: a total count stored next to a list of nested Teacher
 * entries. The count and the list are set separately and never checked against each other, so
 * totalCount may be 40 while the list holds only the ten items of one page.
 */
package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherInfo implements Serializable {

    private int totalCount;
    /**
     * Stays null until setList is called; getList returns the same list object, so a caller's
     * edits to it show up here.
     */
    private ArrayList<Teacher> list;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setList(ArrayList<Teacher> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<Teacher> getList() {
        return list;
    }

    /**
     * Static nested, so a Teacher can be built and serialized without an enclosing TeacherInfo;
     * each one holds a single teacher's profile text and counts.
     */
    public static class Teacher implements Serializable {
        /**
         * avatar (an int) and avatarPath (a String) are stored separately; neither is derived from
         * or checked against the other.
         */
        private int avatar;
        private String avatarPath;
        private int id;
        private String introduction;
        private String name;
        private int score;
        private int studentCount;
        private int teachingAmount;

        public void setAvatar(int avatar) {
            this.avatar = avatar;
        }

        public void setAvatarPath(String avatarPath) {
            this.avatarPath = avatarPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public void setTeachingAmount(int teachingAmount) {
            this.teachingAmount = teachingAmount;
        }

        public int getAvatar() {
            return avatar;
        }

        public String getAvatarPath() {
            return avatarPath;
        }

        public int getId() {
            return id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public int getTeachingAmount() {
            return teachingAmount;
        }
    }
}
