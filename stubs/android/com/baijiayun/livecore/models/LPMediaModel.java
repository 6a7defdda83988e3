/*
 * Stand-in for the Baijiayun live SDK's media model, which no registry serves here. This is a
 * stand-in.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

public class LPMediaModel implements IMediaModel {

    private final IUserModel user;
    private final String mediaId;
    private final boolean videoOn;

    public LPMediaModel(IUserModel user, String mediaId, boolean videoOn) {
        this.user = user;
        this.mediaId = mediaId;
        this.videoOn = videoOn;
    }

    @Override
    public boolean isVideoOn() {
        return videoOn;
    }

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }
}
