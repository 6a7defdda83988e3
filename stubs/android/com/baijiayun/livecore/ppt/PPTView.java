/*
 * Stand-in for the Baijiayun live SDK's document view (com.baijiayun.livecore.ppt.PPTView), which
 * no registry serves here. This is a stand-in: a plain FrameLayout that renders no document.
 */
package com.baijiayun.livecore.ppt;

import android.content.Context;
import android.widget.FrameLayout;

import com.baijiayun.livecore.context.LiveRoom;

public class PPTView extends FrameLayout {

    private LiveRoom liveRoom;
    private boolean animPPTEnable;

    public PPTView(Context context) {
        super(context);
    }

    public void attachLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setAnimPPTEnable(boolean enable) {
        animPPTEnable = enable;
    }
}
