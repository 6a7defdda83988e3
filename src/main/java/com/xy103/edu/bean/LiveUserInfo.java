/*
 * Carries what one user needs for a live session: group id, room id, a sign string, a URL and the
 * user's avatar, nickname and number. Fields are private, stored as given through plain setters
 * and returned unchanged, and toString prints all seven for logging.
 */
package com.xy103.edu.bean;

import java.io.Serializable;

public class LiveUserInfo implements Serializable {
    //群id
    private int groupId;
    //房间id
    private String roomId;
    //签名
    private String sign;
    private String url;
    //用户头像
    private String userAvatar;
    //用户昵称
    private String userName;
    //用户编号
    private String userNumber;

    @Override
    public String toString() {
        return "LiveUserInfo{" +
                "groupId=" + groupId +
                ", roomId='" + roomId + '\'' +
                ", sign='" + sign + '\'' +
                ", url='" + url + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", userName='" + userName + '\'' +
                ", userNumber='" + userNumber + '\'' +
                '}';
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Stored as given; nothing here creates, checks or expires the sign.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Kept as a plain String and never parsed or validated.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSign() {
        return sign;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNumber() {
        return userNumber;
    }
}
