/*
 * Stand-in for the Baijiayun replay document view (com.baijiayun.playback.ppt.PPTView), which no
 * registry serves here. This is a stand-in: a plain FrameLayout that renders no document.
 */
package com.baijiayun.playback.ppt;

import android.content.Context;
import android.widget.FrameLayout;

import com.baijiayun.playback.PBRoom;

public class PPTView extends FrameLayout {

    private PBRoom room;
    private OnPPTErrorListener pptErrorListener;

    public PPTView(Context context) {
        super(context);
    }

    public void setPPTErrorListener(OnPPTErrorListener listener) {
        pptErrorListener = listener;
    }

    public void attachRoom(PBRoom room) {
        this.room = room;
    }

    public void sizeChange() {
        requestLayout();
    }

    public void destroy() {
        room = null;
        pptErrorListener = null;
    }

    public interface OnPPTErrorListener {

        void onAnimPPTLoadStart();

        void onAnimPPTLoadError(int errorCode, String description);

        void onAnimPPTLoadFinish();
    }
}
