/*
 * Stand-in for the Baijiayun RTC SDK's engine event observer
 * (com.baijiayun.bjyrtcengine.BJYRtcEventObserver), which no registry serves here. This is a
 * stand-in: only the callbacks BJYRtcAdapter raises.
 */
package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcErrors;

public interface BJYRtcEventObserver {
    void onOccurError(BJYRtcErrors error);

    void onDisconnected(int code, String reason);

    void onFirstFrameAvailable(String uid, int sessionType);

    void onVideoResolution(int level, String uid);

    void onFrameResolutionChanged(int width, int height, int rotation, int sessionType, String uid);

    void onScreenshotReady(String uid, String path);

    void onEngineReady();

    void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, boolean isFrontCamera);

    void onVideoPreviewStateChanged_BJY(BJYRtcCommon.BJYStateCode code, int value);
}
