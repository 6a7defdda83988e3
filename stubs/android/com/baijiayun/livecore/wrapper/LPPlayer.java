/*
 * Stand-in for the Baijiayun live SDK's player (com.baijiayun.livecore.wrapper.LPPlayer), which no
 * registry serves here. This is a stand-in: it plays no stream, it tells the view which one it shows.
 */
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class LPPlayer {

    private final BehaviorSubject<LPConstants.LPLinkType> linkType = BehaviorSubject.createDefault(LPConstants.LPLinkType.TCP);

    public void playVideo(String mediaId, LPVideoView videoView) {
        videoView.setMediaId(mediaId);
    }

    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return linkType;
    }
}
