/*
 * Stand-in for the Baijiayun RTC SDK's local camera and microphone stream
 * (com.baijiayun.bjyrtcsdk.Stream), which no registry serves here. This is a stand-in: it always
 * has an audio and a video track.
 */
package com.baijiayun.bjyrtcsdk.Stream;

public class LocalStream extends AbstractStream {

    public boolean hasVideo() {
        return true;
    }

    public boolean hasAudio() {
        return true;
    }
}
