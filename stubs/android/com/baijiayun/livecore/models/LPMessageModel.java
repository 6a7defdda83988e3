/*
 * Stand-in for the Baijiayun live SDK's chat message model, which no registry serves here. This is
 * a stand-in.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPMessageModel implements IMessageModel {

    private final IUserModel from;
    private final String content;

    public LPMessageModel(IUserModel from, String content) {
        this.from = from;
        this.content = content;
    }

    @Override
    public IUserModel getFrom() {
        return from;
    }

    @Override
    public String getContent() {
        return content;
    }
}
