/*
 * Serializable holder for a partner id, a token and a video id, each read back exactly as set.
 * partnerId reads 0 until set, and the strings read null.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class DemandInfo implements Serializable{
    private int partnerId;
    private String token;
    private String videoId;

    public void setPartnerId(int partnerId) {
        this.partnerId = partnerId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getPartnerId() {
        return partnerId;
    }

    public String getToken() {
        return token;
    }

    public String getVideoId() {
        return videoId;
    }
}
