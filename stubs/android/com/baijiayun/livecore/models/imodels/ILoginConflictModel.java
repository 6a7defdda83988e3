/*
 * Stand-in for the Baijiayun live SDK's login-conflict interface
 * (com.baijiayun.livecore.models.imodels.ILoginConflictModel), which no registry serves here. This
 * is a stand-in.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface ILoginConflictModel {

    LPConstants.LPEndType getConflictEndType();
}
