/*
 * Stand-in for the Baijiayun playback container's component event listener, which no registry
 * serves here. This is a stand-in.
 */
package com.baijiayun.videoplayer.ui.listener;

import android.os.Bundle;

public interface OnComponentEventListener {

    void onReceiverEvent(int eventCode, Bundle bundle);
}
