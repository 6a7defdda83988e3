/*
 * Stand-in for the Baijiayun RTC SDK's engine task queue
 * (com.baijiayun.bjyrtcengine.Task.ApiTaskQueue), which no registry serves here. This is a
 * stand-in: tasks run one at a time, in the order added, on the main looper; the next starts when
 * the current one reports finished or error.
 */
package com.baijiayun.bjyrtcengine.Task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

public class ApiTaskQueue {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<ApiTask> mPending = new ArrayDeque<>();
    private ApiTask mRunning;
    private boolean mStarted;

    public synchronized void start() {
        mStarted = true;
        scheduleNext();
    }

    public synchronized void stop() {
        mStarted = false;
        mPending.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    public synchronized void addTask(ApiTask task) {
        mPending.add(task);
        scheduleNext();
    }

    /** Whether a task of that simple class name is waiting or running. */
    public synchronized boolean containsTask(String name) {
        if (mRunning != null && mRunning.getClass().getSimpleName().equals(name)) return true;
        for (ApiTask t : mPending) {
            if (t.getClass().getSimpleName().equals(name)) return true;
        }
        return false;
    }

    private void scheduleNext() {
        if (mStarted && mRunning == null && !mPending.isEmpty()) {
            mHandler.post(this::runNext);
        }
    }

    private void runNext() {
        final ApiTask task;
        synchronized (this) {
            if (!mStarted || mRunning != null || mPending.isEmpty()) return;
            task = mPending.poll();
            mRunning = task;
        }
        task.run(new TaskEvents() {
            @Override
            public void onFinished() {
                done(task);
            }

            @Override
            public void onError() {
                done(task);
            }
        });
    }

    private synchronized void done(ApiTask task) {
        if (mRunning == task) {
            mRunning = null;
            scheduleNext();
        }
    }
}
