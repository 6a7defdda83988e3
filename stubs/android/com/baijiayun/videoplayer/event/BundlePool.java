/*
 * Stand-in for the Baijiayun video player's event bundles (com.baijiayun.videoplayer.event.BundlePool),
 * which no registry serves here. This is a stand-in.
 */
package com.baijiayun.videoplayer.event;

import android.os.Bundle;

public class BundlePool {

    public static final String BOOL_DATA = "bool_data";

    public static Bundle obtain(boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BOOL_DATA, value);
        return bundle;
    }
}
