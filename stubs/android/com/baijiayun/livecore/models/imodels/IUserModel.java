/*
 * Stand-in for the Baijiayun live SDK's user model interface, which no registry serves here. This
 * is a stand-in.
 */
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livecore.context.LPConstants;

public interface IUserModel {

    String getName();

    LPConstants.LPUserType getType();
}
