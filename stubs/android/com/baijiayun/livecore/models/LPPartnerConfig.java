/*
 * Stand-in for the Baijiayun live SDK's partner configuration, which no registry serves here. This
 * is a stand-in.
 */
package com.baijiayun.livecore.models;

public class LPPartnerConfig {

    public int PPTAnimationDisable;
}
