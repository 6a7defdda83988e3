package com.xy103.edu.presenter;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.view.MainView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.Common;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * Presenter of the main screen: asks the server whether a newer app version exists and downloads
 * its package, reporting the progress to the view.
 */
public class MainPresenter extends BasePresenter<MainView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public MainPresenter(MainView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        mDialog = dialog;
    }

    /**
     * Sends the installed version. "data" holds "information", "isForce", "version" and "url";
     * without "data", or with an empty "url", the view is told there is no update (empty url).
     */
    public void updateApp(String versionName) {
        ApiStores call = HttpControl.retrofit();
        HttpControl.buildHttpRequest(call.updateApp(versionName), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                LogHelper.logE("onSuccess:" + jsonObject);
                JSONObject object = jsonObject.optJSONObject("data");
                if (object == null) {
                    getView().updateResp("", false, "", "");
                } else {
                    getView().updateResp(object.optString("information"), object.optBoolean("isForce"),
                            object.optString("version"), object.optString("url"));
                }
            }

            @Override
            public void onError(Throwable throwable) {

                // The check repeats on every resume, so a failed one is only logged.
                LogHelper.logE("onError:" + throwable.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                LogHelper.logE("onFail:" + jsonObject.toString());
            }

            // The check runs in the background on every resume, so no progress dialog is shown.
            @Override
            public void showProgress() {
            }

            @Override
            public void disMissProgress() {
            }
        });
    }

    /**
     * Downloads the package into the app folder under the url's file name. The view gets the
     * percentage (at least 1) with a hint while it runs, 100 with the file when done, and 0 when
     * the download fails or stops.
     */
    public void upApp(String apkUrl) {
        File apkFile = new File(Common.folderName + "/apk/" + apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
        FileDownloader.getImpl().create(apkUrl).setPath(apkFile.getAbsolutePath()).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                getView().inProgressDownload("开始下载...", 1, apkFile);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                getView().inProgressDownload("正在下载：" + percent + "%", Math.max(1, percent), apkFile);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                getView().inProgressDownload("下载完成", 100, apkFile);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                getView().inProgressDownload("", 0, apkFile);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogHelper.logE("upApp error:" + e.toString());
                ToastUtil.showToast("下载失败");
                getView().inProgressDownload("", 0, apkFile);
            }

            // The same package is already being downloaded; its own listener reports it.
            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }
}
