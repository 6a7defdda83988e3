/*
 * Serializable pair of strings for entering a playback room, with plain accessors and a toString
 * that prints both fields.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

/**
 * Playback room entry: the room's classId (a long as text) and its token.
 */
public class PlayBackUserInfo implements Serializable {
    /**
     * Stored as a string, so a caller that needs the number must parse it itself.
     */
    private String classId;
    private String token;

    @Override
    public String toString() {
        return "PlayBackUserInfo{" +
                "classId='" + classId + '\'' +
                ", token='" + token + '\'' +
                '}';
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getClassId() {
        return classId;
    }

    public String getToken() {
        return token;
    }
}
