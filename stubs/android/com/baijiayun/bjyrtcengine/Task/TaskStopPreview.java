/*
 * Stand-in for the Baijiayun RTC SDK's queued preview stop
 * (com.baijiayun.bjyrtcengine.Task.TaskStopPreview), which no registry serves here. This is a
 * stand-in: it runs the adapter's doStopPreview.
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BJYRtcAdapter;

public class TaskStopPreview extends ApiTask {
    private final BJYRtcAdapter mAdapter;

    public TaskStopPreview(BJYRtcAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    void run(TaskEvents events) {
        mAdapter.doStopPreview(events);
    }
}
