/*
 * Stand-in for the Baijiayun RTC SDK's common definitions
 * (com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon), which no registry serves here. This is a
 * stand-in: only the enum constants BJYRtcAdapter names.
 */
package com.baijiayun.bjyrtcengine.Defines;

public class BJYRtcCommon {

    public enum VideoEncMirrorMode {
        AUTO_MIRROR,
        HORIZONTAL_MIRROR
    }

    public enum BJYEngineType {
        BJY_ENGINE_TYPE_BJY
    }

    public enum BJYStateCode {
        BJY_PREVIEW_AFTER_SWITCH,
        BJY_PREVIEW_ACCEPTED
    }
}
