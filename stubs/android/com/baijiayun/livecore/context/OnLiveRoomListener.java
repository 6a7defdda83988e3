/*
 * Stand-in for the Baijiayun live SDK's room listener (com.baijiayun.livecore.context.OnLiveRoomListener),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.livecore.context;

public interface OnLiveRoomListener {

    void onError(LPError error);
}
