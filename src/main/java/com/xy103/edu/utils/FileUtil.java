package com.xy103.edu.utils;

import com.xy103.utils.Common;

/**
 * Folders the app writes to.
 */
public class FileUtil {

    /**
     * Where taken and cropped photos are stored, no trailing slash.
     */
    public static String IMG_FILE_PATH = Common.folderName + "/img";
}
