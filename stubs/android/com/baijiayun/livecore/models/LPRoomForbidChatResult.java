/*
 * Stand-in for the Baijiayun live SDK's forbid-chat result
 * (com.baijiayun.livecore.models.LPRoomForbidChatResult), which no registry serves here. This is a
 * stand-in.
 */
package com.baijiayun.livecore.models;

public class LPRoomForbidChatResult {

    public boolean isForbid;

    public LPRoomForbidChatResult(boolean isForbid) {
        this.isForbid = isForbid;
    }
}
