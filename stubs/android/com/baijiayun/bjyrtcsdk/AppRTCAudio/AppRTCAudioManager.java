/*
 * Stand-in for the Baijiayun RTC SDK's audio routing manager
 * (com.baijiayun.bjyrtcsdk.AppRTCAudio.AppRTCAudioManager), which no registry serves here. This is
 * a stand-in: only the audio device names BJYRtcAdapter uses.
 */
package com.baijiayun.bjyrtcsdk.AppRTCAudio;

public class AppRTCAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE,
        EARPIECE
    }
}
