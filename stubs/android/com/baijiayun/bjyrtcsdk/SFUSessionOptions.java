/*
 * Stand-in for the Baijiayun RTC SDK's session options (com.baijiayun.bjyrtcsdk.SFUSessionOptions),
 * which no registry serves here. This is a stand-in: it only holds the values.
 */
package com.baijiayun.bjyrtcsdk;

/**
 * Each setter only stores its arguments in package-private fields, with no range check.
 */
public class SFUSessionOptions {
    int keyframeInterval;
    boolean autoSwitchEnabled;
    int autoSwitchThreshold;
    int reportPeriod;
    int subFps, pubFps, videoLossRate, audioLossRate, win, delay;
    String userNumber;
    String signalServerUrl;
    String area;
    String mediaServer;

    public void setKeyframeInterval(int interval) {
        keyframeInterval = interval;
    }

    public void setAutoSwitchEnabled(boolean enabled) {
        autoSwitchEnabled = enabled;
    }

    public void setAutoSwitchThresholds(int threshold) {
        autoSwitchThreshold = threshold;
    }

    public void setReportPeriod(int period) {
        reportPeriod = period;
    }

    public void setConfigurations(int subFps, int pubFps, int videoLossRate, int audioLossRate, int win, int delay) {
        this.subFps = subFps;
        this.pubFps = pubFps;
        this.videoLossRate = videoLossRate;
        this.audioLossRate = audioLossRate;
        this.win = win;
        this.delay = delay;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setSignalServerUrl(String url) {
        signalServerUrl = url;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setMediaServer(String server) {
        mediaServer = server;
    }
}
