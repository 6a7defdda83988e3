/*
 * Stand-in for the Baijiayun live SDK's room (com.baijiayun.livecore.context.LiveRoom), which no
 * registry serves here. This is a stand-in: the class is under way, chat is open, the teacher's
 * video is on, and every event is delivered on the main thread.
 */
package com.baijiayun.livecore.context;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.models.LPAnnouncementModel;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.livecore.models.LPRoomForbidChatResult;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IAnnouncementModel;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.wrapper.LPPlayer;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {

    private final long roomId;
    private final IUserModel currentUser;
    private String userNumber;
    private String avatar;
    private String sign;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ChatVM chatVM;
    private final SpeakQueueVM speakQueueVM;
    private final LPPlayer player = new LPPlayer();
    private final LPPartnerConfig partnerConfig = new LPPartnerConfig();
    private final BehaviorSubject<LPRoomForbidChatResult> forbidAllChat = BehaviorSubject.createDefault(new LPRoomForbidChatResult(false));
    private final PublishSubject<ILoginConflictModel> loginConflict = PublishSubject.create();
    private final BehaviorSubject<Integer> classStart = BehaviorSubject.createDefault(0);
    private final PublishSubject<Integer> classEnd = PublishSubject.create();
    private final BehaviorSubject<IAnnouncementModel> announcement = BehaviorSubject.create();
    private OnLiveRoomListener onLiveRoomListener;

    public LiveRoom(long roomId, IUserModel currentUser) {
        this.roomId = roomId;
        this.currentUser = currentUser;
        chatVM = new ChatVM(currentUser);
        speakQueueVM = new SpeakQueueVM(new LPUserModel("老师", LPConstants.LPUserType.Teacher), "teacher-" + roomId);
    }

    /** The room as entered: its id, and the user's number, avatar and sign given to enterRoom. */
    public LiveRoom(long roomId, IUserModel currentUser, String userNumber, String avatar, String sign) {
        this(roomId, currentUser);
        this.userNumber = userNumber;
        this.avatar = avatar;
        this.sign = sign;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSign() {
        return sign;
    }

    /** The same account has logged in on another device: the room says so on the main thread. */
    public void loginConflict(LPConstants.LPEndType endType) {
        handler.post(() -> loginConflict.onNext(() -> endType));
    }

    public ChatVM getChatVM() {
        return chatVM;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    public LPPlayer getPlayer() {
        return player;
    }

    public LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public IUserModel getCurrentUser() {
        return currentUser;
    }

    public Observable<LPRoomForbidChatResult> getObservableOfForbidAllChatStatus() {
        return forbidAllChat;
    }

    public Observable<ILoginConflictModel> getObservableOfLoginConflict() {
        return loginConflict;
    }

    public Observable<Integer> getObservableOfClassStart() {
        return classStart;
    }

    public Observable<Integer> getObservableOfClassEnd() {
        return classEnd;
    }

    public Observable<IAnnouncementModel> getObservableOfAnnouncementChange() {
        return announcement;
    }

    public void setOnLiveRoomListener(OnLiveRoomListener listener) {
        onLiveRoomListener = listener;
    }

    /**
     * The room has no announcement set, so an empty one arrives.
     */
    public void requestAnnouncement() {
        handler.post(() -> announcement.onNext(new LPAnnouncementModel("", "")));
    }

    public void requestClassEnd() {
        handler.post(() -> classEnd.onNext(0));
    }

    /**
     * Ends every stream, so nothing more reaches the screen that left.
     */
    public void quitRoom() {
        handler.removeCallbacksAndMessages(null);
        chatVM.quit();
        speakQueueVM.quit();
        forbidAllChat.onComplete();
        loginConflict.onComplete();
        classStart.onComplete();
        classEnd.onComplete();
        announcement.onComplete();
        onLiveRoomListener = null;
    }
}
