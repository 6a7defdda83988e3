/*
 * Stand-in for the Baijiayun live SDK's announcement interface
 * (com.baijiayun.livecore.models.imodels.IAnnouncementModel), which no registry serves here. This
 * is a stand-in.
 */
package com.baijiayun.livecore.models.imodels;

public interface IAnnouncementModel {

    String getContent();

    String getLink();
}
