/*
 * Stand-in for the Baijiayun replay room (com.baijiayun.playback.PBRoom), which no registry serves
 * here. This is a stand-in: entering reports success on the main thread and hands the class's
 * recording (class id and token) to the bound player; the placeholder room "-1" never succeeds.
 */
package com.baijiayun.playback;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.models.PBPartnerConfig;
import com.baijiayun.playback.viewmodels.PBChatVM;
import com.baijiayun.videoplayer.IBJYVideoPlayer;

public class PBRoom {

    private final long classId;
    private final String token;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PBChatVM chatVM = new PBChatVM();
    private final PBPartnerConfig partnerConfig = new PBPartnerConfig();
    private IBJYVideoPlayer player;

    public PBRoom(long classId, long sessionId, String token) {
        this.classId = classId;
        this.token = token;
    }

    public PBChatVM getChatVM() {
        return chatVM;
    }

    public void bindPlayer(IBJYVideoPlayer player) {
        this.player = player;
    }

    public boolean isPlayBackOffline() {
        return false;
    }

    public PBPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public void enterRoom(LPLaunchListener listener) {
        if (classId == -1) {
            return;
        }
        handler.post(() -> {
            listener.onLaunchSteps(1, 1);
            if (player != null) {
                player.setupOnlineVideoWithId(classId, token);
            }
            listener.onLaunchSuccess(this);
            chatVM.loadMessages();
        });
    }

    public void quitRoom() {
        handler.removeCallbacksAndMessages(null);
        chatVM.quit();
    }
}
