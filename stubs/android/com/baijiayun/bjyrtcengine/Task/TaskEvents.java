/*
 * Stand-in for the Baijiayun RTC SDK's task callbacks (com.baijiayun.bjyrtcengine.Task.TaskEvents),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.bjyrtcengine.Task;

public interface TaskEvents {
    void onFinished();

    void onError();
}
