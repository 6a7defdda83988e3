/*
 * Stand-in for the Baijiayun live SDK's user model, which no registry serves here. This is a
 * stand-in.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPUserModel implements IUserModel {

    private final String name;
    private final LPConstants.LPUserType type;

    public LPUserModel(String name, LPConstants.LPUserType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public LPConstants.LPUserType getType() {
        return type;
    }
}
