/*
 * Stand-in for the Baijiayun RTC SDK's renderer definitions (com.baijiayun.RendererCommon), which
 * no registry serves here. This is a stand-in: only the callback interface and the scaling type
 * that BJYRtcAdapter uses.
 */
package com.baijiayun;

public class RendererCommon {

    public interface RendererEvents {
        void onFirstFrameRendered();

        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public enum ScalingType {
        SCALE_ASPECT_FIT
    }
}
