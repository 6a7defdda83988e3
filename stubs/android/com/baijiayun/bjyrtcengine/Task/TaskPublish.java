/*
 * Stand-in for the Baijiayun RTC SDK's queued publish (com.baijiayun.bjyrtcengine.Task.TaskPublish),
 * which no registry serves here. This is a stand-in: it runs the adapter's doPublishTask.
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BJYRtcAdapter;

public class TaskPublish extends ApiTask {
    private final boolean mPubAudio;
    private final boolean mPubVideo;
    private final BJYRtcAdapter mAdapter;

    public TaskPublish(boolean pubAudio, boolean pubVideo, BJYRtcAdapter adapter) {
        mPubAudio = pubAudio;
        mPubVideo = pubVideo;
        mAdapter = adapter;
    }

    @Override
    void run(TaskEvents events) {
        mAdapter.doPublishTask(mPubAudio, mPubVideo, events);
    }
}
