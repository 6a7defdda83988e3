/*
 * Stand-in for the Baijiayun RTC SDK's subscribed stream (com.baijiayun.bjyrtcsdk.Stream.RemoteStream),
 * which no registry serves here. This is a stand-in: a view of another member's published stream,
 * with its own audio and video switches.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import com.baijiayun.bjyrtcsdk.VideoPlayer;

public class RemoteStream extends AbstractStream {

    public RemoteStream(AbstractStream source, boolean audio, boolean video) {
        width = source.width;
        height = source.height;
        audioEnabled = audio;
        videoEnabled = video;
    }

    public void updateVideoRenderer(VideoPlayer player, boolean mirror) {
        renderInto(player);
    }
}
