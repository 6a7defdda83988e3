/*
 * Stand-in for the Baijiayun replay chat message interface
 * (com.baijiayun.playback.bean.models.imodels.IMessageModel), which no registry serves here. This
 * is a stand-in.
 */
package com.baijiayun.playback.bean.models.imodels;

public interface IMessageModel {

    IUserModel getFrom();

    String getContent();
}
