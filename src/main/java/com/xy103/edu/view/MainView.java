package com.xy103.edu.view;

import com.xy103.edu.base.BaseView;

import java.io.File;

/**
 * Implementers must also supply every method BaseView declares.
 */
public interface MainView extends BaseView {
    void updateResp(String resp, boolean volatilize, String desc, String url);

    /**
     * downloadSize is an int, so it cannot exceed Integer.MAX_VALUE.
     */
    void inProgressDownload(String url,int downloadSize, File apkPath);
}
