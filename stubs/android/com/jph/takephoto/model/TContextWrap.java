// Stand-in for TakePhoto's com.jph.takephoto.model.TContextWrap (library not served here): only the members the app calls.
package com.jph.takephoto.model;

import android.app.Activity;

/**
 * The activity a permission check runs against.
 */
public class TContextWrap {
    private Activity activity;

    private TContextWrap(Activity activity) {
        this.activity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
