/*
 * Stand-in for the Baijiayun replay user interface, which no registry serves here. This is a
 * stand-in.
 */
package com.baijiayun.playback.bean.models.imodels;

public interface IUserModel {

    String getName();
}
