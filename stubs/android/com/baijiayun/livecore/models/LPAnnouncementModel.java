/*
 * Stand-in for the Baijiayun live SDK's announcement model, which no registry serves here. This is
 * a stand-in.
 */
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.models.imodels.IAnnouncementModel;

public class LPAnnouncementModel implements IAnnouncementModel {

    private final String content;
    private final String link;

    public LPAnnouncementModel(String content, String link) {
        this.content = content;
        this.link = link;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getLink() {
        return link;
    }
}
