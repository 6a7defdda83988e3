/*
 * Stand-in for the Baijiayun replay launch listener (com.baijiayun.playback.mocklive.LPLaunchListener),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.playback.mocklive;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.context.LPError;

public interface LPLaunchListener {

    void onLaunchSteps(int step, int totalStep);

    void onLaunchError(LPError error);

    void onLaunchSuccess(PBRoom room);
}
