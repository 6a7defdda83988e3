/*
 * Stand-in for the Baijiayun RTC SDK's queued unpublish
 * (com.baijiayun.bjyrtcengine.Task.TaskUnpublish), which no registry serves here. This is a
 * stand-in: it runs the adapter's doUnpublishTask.
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BJYRtcAdapter;

public class TaskUnpublish extends ApiTask {
    private final BJYRtcAdapter mAdapter;

    public TaskUnpublish(BJYRtcAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    void run(TaskEvents events) {
        mAdapter.doUnpublishTask(events);
    }
}
