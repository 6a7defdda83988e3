/*
 * Stand-in for the Baijiayun RTC SDK's video renderer (com.baijiayun.bjyrtcsdk.VideoPlayer), which
 * no registry serves here. This is a stand-in: a plain View as render surface; a frame handed to it
 * raises the first-frame and size-change events.
 */
package com.baijiayun.bjyrtcsdk;

import android.content.Context;
import android.view.View;

import com.baijiayun.RendererCommon;

public class VideoPlayer {

    private final View mView;
    private RendererCommon.RendererEvents mEvents;
    private boolean mFirstFrameRendered;
    private int mWidth;
    private int mHeight;

    public VideoPlayer(Context context) {
        mView = new View(context);
    }

    public void init(Object eglContext, RendererCommon.RendererEvents events) {
        mEvents = events;
    }

    public RendererCommon.ScalingType getScalingType() {
        return RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    }

    public View getView() {
        return mView;
    }

    public void renderFrame(int width, int height) {
        if (mEvents == null) return;
        if (!mFirstFrameRendered) {
            mFirstFrameRendered = true;
            mEvents.onFirstFrameRendered();
        }
        if (width != mWidth || height != mHeight) {
            mWidth = width;
            mHeight = height;
            mEvents.onFrameResolutionChanged(width, height, 0);
        }
    }

    public void dispose() {
        mEvents = null;
    }
}
