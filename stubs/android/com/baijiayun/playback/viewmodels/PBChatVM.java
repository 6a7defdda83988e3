/*
 * Stand-in for the Baijiayun replay chat view-model, which no registry serves here. This is a
 * stand-in: the recording's chat arrives in one batch once the room is in.
 */
package com.baijiayun.playback.viewmodels;

import com.baijiayun.playback.bean.models.imodels.IMessageModel;
import com.baijiayun.playback.bean.models.imodels.IUserModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PBChatVM {

    private final PublishSubject<List<IMessageModel>> notifyDataChange = PublishSubject.create();

    public Observable<List<IMessageModel>> getObservableOfNotifyDataChange() {
        return notifyDataChange;
    }

    /** The recording's chat, replayed in one batch: the teacher's and a student's messages. */
    public void loadMessages() {
        List<IMessageModel> messages = new ArrayList<>();
        messages.add(message("老师", "同学们好，我们开始上课"));
        messages.add(message("学员", "老师好"));
        notifyDataChange.onNext(messages);
    }

    private static IMessageModel message(String name, String content) {
        return new IMessageModel() {
            @Override
            public IUserModel getFrom() {
                return () -> name;
            }

            @Override
            public String getContent() {
                return content;
            }
        };
    }

    public void quit() {
        notifyDataChange.onComplete();
    }
}
