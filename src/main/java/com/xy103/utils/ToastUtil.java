package com.xy103.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the application context. Calls from other threads are posted to the main thread.
 */
public class ToastUtil {
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(UtilContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UtilContext.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
