/*
 * Stand-in for the Baijiayun replay chat view-model, which no registry serves here. This is a
 * stand-in: the stand-in recording has no chat, so one empty batch arrives once the room is in.
 */
package com.baijiayun.playback.viewmodels;

import com.baijiayun.playback.bean.models.imodels.IMessageModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PBChatVM {

    private final PublishSubject<List<IMessageModel>> notifyDataChange = PublishSubject.create();

    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        return notifyDataChange;
    }

    public void loadMessages() {
        notifyDataChange.onNext(new ArrayList<>());
    }

    public void quit() {
        notifyDataChange.onComplete();
    }
}
