/*
 * Stand-in for the Baijiayun RTC SDK's helpers (com.baijiayun.bjyrtcengine.Tools.Utility), which no
 * registry serves here. This is a stand-in: the 16:9 sizes of levels 1 to 5 (640x360 otherwise).
 */
package com.baijiayun.bjyrtcengine.Tools;

import com.baijiayun.bjyrtcsdk.VideoBaseProps;

public class Utility {

    public static VideoBaseProps.VideoResolution getVideoResolutionByLevel(int level) {
        switch (level) {
            case 1: return new VideoBaseProps.VideoResolution(320, 180);
            case 3: return new VideoBaseProps.VideoResolution(960, 540);
            case 4: return new VideoBaseProps.VideoResolution(1280, 720);
            case 5: return new VideoBaseProps.VideoResolution(1920, 1080);
            default: return new VideoBaseProps.VideoResolution(640, 360);
        }
    }
}
