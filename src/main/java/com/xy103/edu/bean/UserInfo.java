/*
 * Serializable holder for the user's state: a sign-in flag, avatar path, id, message count and
 * nickname, each with a plain setter and getter.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Defaults to false, so a new instance reads as not signed in until setSignIn(true).
     */
    private boolean signIn;
    private String avatarPath;
    private int id;
    private int msgNum;
    private String nickname;

    public void setSignIn(boolean signIn) {
        this.signIn = signIn;
    }

    public boolean isSignIn() {
        return signIn;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public int getId() {
        return id;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public String getNickname() {
        return nickname;
    }
}
