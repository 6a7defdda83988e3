/*
 * Stand-in for the Baijiayun live SDK's launch listener (com.baijiayun.livecore.listener.LPLaunchListener),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.livecore.listener;

import com.baijiayun.livecore.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPLaunchListener {

    void onLaunchSteps(int step, int totalStep);

    void onLaunchError(LPError error);

    void onLaunchSuccess(LiveRoom liveRoom);
}
