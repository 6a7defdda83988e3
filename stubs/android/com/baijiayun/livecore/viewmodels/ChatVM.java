/*
 * Stand-in for the Baijiayun live SDK's chat view-model, which no registry serves here. This is a
 * stand-in: a message sent comes back on the receive stream, on the main thread.
 */
package com.baijiayun.livecore.viewmodels;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ChatVM {

    private final IUserModel currentUser;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PublishSubject<IMessageModel> receiveMessage = PublishSubject.create();

    public ChatVM(IUserModel currentUser) {
        this.currentUser = currentUser;
    }

    public void sendMessage(String content) {
        IMessageModel message = new LPMessageModel(currentUser, content);
        handler.post(() -> receiveMessage.onNext(message));
    }

    public Observable<IMessageModel> getObservableOfReceiveMessage() {
        return receiveMessage;
    }

    public void quit() {
        handler.removeCallbacksAndMessages(null);
        receiveMessage.onComplete();
    }
}
