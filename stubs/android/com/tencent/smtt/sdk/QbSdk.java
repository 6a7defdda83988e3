// Stand-in for Tencent X5's com.tencent.smtt.sdk.QbSdk (the served SDK cannot run here): only the members the app calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no X5 core to load: initialisation reports, on the main thread, that the core step is
 * done and that the system WebView is used (onViewInitFinished(false)).
 */
public class QbSdk {

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
