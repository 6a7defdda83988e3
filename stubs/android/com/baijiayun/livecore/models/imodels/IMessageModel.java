/*
 * Stand-in for the Baijiayun live SDK's chat message interface
 * (com.baijiayun.livecore.models.imodels.IMessageModel), which no registry serves here. This is a
 * stand-in.
 */
package com.baijiayun.livecore.models.imodels;

public interface IMessageModel {

    IUserModel getFrom();

    String getContent();
}
