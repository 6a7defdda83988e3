/*
 * Stand-in for the Baijiayun RTC SDK's stats-report settings
 * (com.baijiayun.bjyrtcsdk.Common.PeerStatsReportParams), which no registry serves here. This is a
 * stand-in: it only holds the values.
 */
package com.baijiayun.bjyrtcsdk.Common;

import java.util.ArrayList;

public class PeerStatsReportParams {
    public final ArrayList<String> logServers;
    public final String roomId;
    public final String uid;
    public final String token;
    public final String username;
    public final String sdkVersion;

    public PeerStatsReportParams(ArrayList<String> logServers, String roomId, String uid, String token,
                                 String username, String sdkVersion) {
        this.logServers = logServers;
        this.roomId = roomId;
        this.uid = uid;
        this.token = token;
        this.username = username;
        this.sdkVersion = sdkVersion;
    }
}
