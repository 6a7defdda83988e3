/*
 * Stand-in for the Baijiayun replay partner configuration, which no registry serves here. This is a
 * stand-in.
 */
package com.baijiayun.playback.models;

public class PBPartnerConfig {

    public String playbackFeatureTabs = "";
}
