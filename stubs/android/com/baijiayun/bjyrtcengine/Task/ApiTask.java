/*
 * Stand-in for the common base of the Baijiayun RTC SDK's queued engine tasks
 * (com.baijiayun.bjyrtcengine.Task), which no registry serves here. This is a stand-in: a task runs
 * once and tells its TaskEvents when it is done.
 */
package com.baijiayun.bjyrtcengine.Task;

public abstract class ApiTask {
    abstract void run(TaskEvents events);
}
