/*
 * Stand-in for the Baijiayun RTC SDK's media stream base (com.baijiayun.bjyrtcsdk.Stream.AbstractStream),
 * which no registry serves here. This is a stand-in: a stream has a frame size and audio and video
 * switches, but carries no media; its frames are blank.
 */
package com.baijiayun.bjyrtcsdk.Stream;

import android.graphics.Bitmap;

import com.baijiayun.bjyrtcsdk.VideoPlayer;

public abstract class AbstractStream {

    public interface CaptureCallback {
        void onCapture(Bitmap bm);
    }

    int width = 640;
    int height = 360;
    boolean audioEnabled = true;
    boolean videoEnabled = true;
    private boolean savedAudioEnabled = true;

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    /** Remembers the audio switch, for revertAudioEnableState. */
    public void updateAudioEnabledState() {
        savedAudioEnabled = audioEnabled;
    }

    public void revertAudioEnableState() {
        audioEnabled = savedAudioEnabled;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Hands the player a frame of this stream's size. */
    public void renderInto(VideoPlayer player) {
        if (player != null) {
            player.renderFrame(width, height);
        }
    }

    /** The current frame: a blank bitmap of the stream's size. */
    public void saveScreenshot(CaptureCallback callback) {
        callback.onCapture(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }
}
