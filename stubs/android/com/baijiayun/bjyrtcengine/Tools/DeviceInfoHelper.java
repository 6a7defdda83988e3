/*
 * Stand-in for the Baijiayun RTC SDK's device helper
 * (com.baijiayun.bjyrtcengine.Tools.DeviceInfoHelper), which no registry serves here. This is a
 * stand-in: a device with a fixed number of video decoders.
 */
package com.baijiayun.bjyrtcengine.Tools;

public class DeviceInfoHelper {

    private static final int MAX_DECODERS = 8;

    /** True while one more stream can be decoded. */
    public static boolean checkDecoderMaxInstances(int totalSubscribers, String codecName) {
        return totalSubscribers < MAX_DECODERS;
    }
}
