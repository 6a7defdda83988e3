/*
 * Stand-in for the Baijiayun RTC SDK's session enums (com.baijiayun.bjyrtcsdk.Common.Enums), which
 * no registry serves here. This is a stand-in: one session, named "token" and numbered 1.
 */
package com.baijiayun.bjyrtcsdk.Common;

public class Enums {

    /** The names of the sessions a room has; each is also the room-info key of its token. */
    public static final String[] BJYTokenNameGroup = {"token"};

    public enum BJYSessionType {
        COMMON
    }

    public enum CameraFacing {
        FRONT,
        BACK
    }

    public static BJYSessionType StringToSessionType(String name) {
        return "token".equals(name) ? BJYSessionType.COMMON : null;
    }

    public static int SessionTypeToInteger(BJYSessionType type) {
        return type == BJYSessionType.COMMON ? 1 : -1;
    }

    public static String SessionIntegerTypeToString(int type) {
        return type == 1 ? "token" : null;
    }
}
