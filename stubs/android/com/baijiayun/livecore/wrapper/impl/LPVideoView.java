/*
 * Stand-in for the Baijiayun live SDK's video view (com.baijiayun.livecore.wrapper.impl.LPVideoView),
 * which no registry serves here. This is a stand-in: a plain FrameLayout that keeps the id of the
 * stream it shows.
 */
package com.baijiayun.livecore.wrapper.impl;

import android.content.Context;
import android.widget.FrameLayout;

public class LPVideoView extends FrameLayout {

    private String mediaId;

    public LPVideoView(Context context) {
        super(context);
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
