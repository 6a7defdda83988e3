/*
 * Stand-in for the Baijiayun live SDK's speak-queue view-model, which no registry serves here. This
 * is a stand-in: the room's teacher is the one user with media, video on; events arrive on the main
 * thread.
 */
package com.baijiayun.livecore.viewmodels;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SpeakQueueVM {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IMediaModel> activeUsers = new ArrayList<>();
    private final PublishSubject<List<IMediaModel>> activeUsersSubject = PublishSubject.create();
    private final PublishSubject<IMediaModel> mediaPublish = PublishSubject.create();

    public SpeakQueueVM(IUserModel teacher, String teacherMediaId) {
        activeUsers.add(new LPMediaModel(teacher, teacherMediaId, true));
    }

    public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
        return activeUsersSubject;
    }

    public void requestActiveUsers() {
        List<IMediaModel> users = new ArrayList<>(activeUsers);
        handler.post(() -> activeUsersSubject.onNext(users));
    }

    public Observable<IMediaModel> getObservableOfMediaPublish() {
        return mediaPublish;
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
        activeUsersSubject.onComplete();
        mediaPublish.onComplete();
    }
}
