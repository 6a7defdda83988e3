/*
 * Stand-in for the Baijiayun playback container's retry callback, which no registry serves here.
 * This is a stand-in.
 */
package com.baijiayun.videoplayer.ui.listener;

public interface OnRetryEnterRoomCallback {

    void retryEnterRoom();
}
