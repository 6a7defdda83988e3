/*
 * Stand-in for the Baijiayun video player's state listener, which no registry serves here. This is
 * a stand-in.
 */
package com.baijiayun.videoplayer.listeners;

import com.baijiayun.videoplayer.player.PlayerStatus;

public interface OnPlayerStateChangeListener {

    void onStatusChange(PlayerStatus status);
}
