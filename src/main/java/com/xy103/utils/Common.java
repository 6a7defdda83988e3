package com.xy103.utils;

import android.os.Environment;

public class Common {
    /**
     * The app's storage folder, no trailing slash.
     */
    public static String folderName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/edu";

    /**
     * Tags of the main screen's tabs.
     */
    public static final String INDEX_INDEX = "index_index";
    public static final String INDEX_COURSE = "index_course";
    public static final String INDEX_USER = "index_user";
}
