/*
 * Stand-in for the Baijiayun RTC SDK's completion callback (com.baijiayun.bjyrtcsdk.AsyncTaskEvents),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.bjyrtcsdk;

public interface AsyncTaskEvents {
    void onFinished();

    void onError();
}
