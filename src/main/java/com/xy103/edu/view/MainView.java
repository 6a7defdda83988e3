package com.xy103.edu.view;

import com.xy103.edu.base.BaseView;

import java.io.File;

/**
 * Implementers must also supply every method BaseView declares.
 */
public interface MainView extends BaseView {
    void updateResp(String information, boolean isForce, String version, String apkUrl);

    /**
     * progress is the percentage done: at least 1 while it runs, 100 when done, 0 when the
     * download failed or stopped.
     */
    void inProgressDownload(String hint,int progress, File apkFile);
}
