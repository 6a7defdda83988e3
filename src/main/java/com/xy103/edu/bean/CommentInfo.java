/*
 * Serializable holder of a totalCount and an ArrayList of Comment entries. Each entry's avatar,
 * id, content, score, nick name and create time are stored and returned unchanged.
 */
package com.xy103.edu.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentInfo implements Serializable{
    /**
     * Set separately from the list, so getTotalCount need not equal getList().size(). For example,
     * it can read 40 while the list holds 10.
     */
    private int totalCount;
    /**
     * Typed as ArrayList, which is Serializable. It stays null until setList runs.
     */
    private ArrayList<Comment> list;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setList(ArrayList<Comment> list) {
        this.list = list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<Comment> getList() {
        return list;
    }

    /**
     * Static nested and Serializable, as every element of list must be for the outer object to
     * serialize.
     */
    public static class Comment implements Serializable{
        /**
         * avatar (an int) and avatarPath (a string) are independent; setting one leaves the other
         * untouched.
         */
        private int avatar;
        private String avatarPath;
        private int id;
        private String content;
        private String score;
        private String nickName;
        private String createTime;

        public void setAvatar(int avatar) {
            this.avatar = avatar;
        }

        public void setAvatarPath(String avatarPath) {
            this.avatarPath = avatarPath;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
