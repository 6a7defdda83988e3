/*
 * Stand-in for the Baijiayun RTC SDK's encoder settings (com.baijiayun.bjyrtcsdk.BJYVideoEncConfig),
 * which no registry serves here. This is a stand-in: it accepts the 16:9 sizes from 320x180 to
 * 1920x1080 and remembers the one selected.
 */
package com.baijiayun.bjyrtcsdk;

public class BJYVideoEncConfig {

    private static final int[][] SIZES = {{320, 180}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};

    private int mWidth = 640;
    private int mHeight = 360;

    public boolean selectVideoByResolution(int width, int height) {
        for (int[] size : SIZES) {
            if (size[0] == width && size[1] == height) {
                mWidth = width;
                mHeight = height;
                return true;
            }
        }
        return false;
    }
}
