/*
 * Stand-in for the Baijiayun RTC SDK's error codes (com.baijiayun.bjyrtcsdk.Common.Errors), which no
 * registry serves here. This is a stand-in: the two codes BJYRtcAdapter names, with texts of its own.
 */
package com.baijiayun.bjyrtcsdk.Common;

public enum Errors {
    E20004(20004, "the stream must be published again", 0),
    E20006(20006, "no more video decoders on this device", 0);

    public final int num;
    public final String message;
    public final int remoteNum;

    Errors(int num, String message, int remoteNum) {
        this.num = num;
        this.message = message;
        this.remoteNum = remoteNum;
    }
}
