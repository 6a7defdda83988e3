/*
 * Stand-in for the Baijiayun RTC SDK's media-player observer
 * (com.baijiayun.bjyrtcsdk.LivePlayerObserver), which no registry serves here. This is a stand-in:
 * the callbacks BJYRtcAdapter implements.
 */
package com.baijiayun.bjyrtcsdk;

import com.baijiayun.bjyrtcsdk.Common.Errors;

public interface LivePlayerObserver {
    void ready();

    void dispose();

    void error(Errors e);

    void cameraSwitchDone(boolean isFront);

    void played();

    void republish(boolean isPubAudio, boolean isPubVideo, String unpublishFlag);
}
