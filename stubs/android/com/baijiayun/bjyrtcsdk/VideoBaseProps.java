/*
 * Stand-in for the Baijiayun RTC SDK's video size holder (com.baijiayun.bjyrtcsdk.VideoBaseProps),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.bjyrtcsdk;

public class VideoBaseProps {

    public static class VideoResolution {
        public int width;
        public int height;

        public VideoResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
