/*
 * Stand-in for the Baijiayun live SDK's media interface
 * (com.baijiayun.livecore.models.imodels.IMediaModel), which no registry serves here. This is a
 * stand-in.
 */
package com.baijiayun.livecore.models.imodels;

public interface IMediaModel {

    boolean isVideoOn();

    IUserModel getUser();

    String getMediaId();
}
