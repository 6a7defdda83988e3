/*
 * Stand-in for the Baijiayun RTC SDK's queued preview start
 * (com.baijiayun.bjyrtcengine.Task.TaskStartPreview), which no registry serves here. This is a
 * stand-in: it runs the adapter's doStartPreview.
 */
package com.baijiayun.bjyrtcengine.Task;

import com.baijiayun.bjyrtcengine.BJYRtcAdapter;
import com.baijiayun.bjyrtcengine.BJYRtcEngine;

public class TaskStartPreview extends ApiTask {
    private final BJYRtcEngine.BJYVideoCanvas mCanvas;
    private final BJYRtcAdapter mAdapter;

    public TaskStartPreview(BJYRtcEngine.BJYVideoCanvas canvas, BJYRtcAdapter adapter) {
        mCanvas = canvas;
        mAdapter = adapter;
    }

    @Override
    void run(TaskEvents events) {
        mAdapter.doStartPreview(mCanvas, events);
    }
}
