/*
 * Stand-in for the Baijiayun video player's states, which no registry serves here. This is a
 * stand-in.
 */
package com.baijiayun.videoplayer.player;

public enum PlayerStatus {
    STATE_IDLE, STATE_PREPARED, STATE_STARTED, STATE_PAUSED, STATE_STOPPED, STATE_RELEASED
}
