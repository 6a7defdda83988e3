/*
 * Downloads a presentation from a URL given through setUrl and shows it in an embedded TBS reader
 * view. downloadPPT resets the panels, builds a fresh reader, deletes any earlier ppt.pptx under
 * Common.folderName, and fetches into that file while showing percentage progress. A successful
 * download records the path and posts message 0 to the handler, which calls displayFile. A failed
 * download shows the error panel, whose buttons retry in the reader or hand the file to another
 * app. The reader is stopped when it is replaced and in onDestroy.
 */
package com.xy103.edu.fragment.free_course;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hanlyjiang.library.utils.FileViewerUtils;
import com.tencent.smtt.sdk.TbsReaderView;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.base.BasePresenter;
import com.xy103.utils.Common;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;

public class PPTFragment extends BaseFragment implements TbsReaderView.ReaderCallback {
    @BindView(R.id.lin_loading)
    ViewGroup lin_loading;
    @BindView(R.id.ll_error_handle)
    ViewGroup errorHandleLayout;
    @BindView(R.id.fl_rootview)
    FrameLayout rootViewParent;
    /**
     * initTbs creates a new instance each time a download starts, and displayFile uses whichever
     * instance is current.
     */
    TbsReaderView mTbsReaderView;
    @BindView(R.id.tv_jindu)
    TextView tv_jindu;

    /**
     * Path of the downloaded file. Both download callbacks set it, and displayFile and the
     * other-app button read it.
     */
    private String filePath;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is the only one handled, and it opens the downloaded file in the
                // reader.
                case 0:
                    displayFile();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Formats with one decimal place, so 45.6 prints as 45.6, but values below 1 print with no
     * leading zero, such as .5.
     */
    DecimalFormat df = new DecimalFormat("#.0");


    @Override
    protected int getContentLayout() {
        return R.layout.ppt_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("", "dbg,setUserVisibleHint");
    }

    /**
     * Each call starts a new download of the given URL, unless the URL is null, empty or the text
     * "null".
     */
    public void setUrl(String urlPPT) {
        downloadPPT(urlPPT);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {

    }

    private void initTbs() {
        // The previous reader, if any, is stopped before it is replaced.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        mTbsReaderView = new TbsReaderView(getActivity(), this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTbsReaderView.setLayoutParams(layoutParams);
        // The container is cleared so that only the new reader is shown.
        rootViewParent.removeAllViews();
        rootViewParent.addView(mTbsReaderView);
    }

    @OnClick({R.id.btn_retry_with_tbs, R.id.btn_view_with_other_app})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry_with_tbs:
                displayFile();
                break;
            case R.id.btn_view_with_other_app:
                FileViewerUtils.viewFile4_4(view.getContext(), filePath);
                break;
            default:
                break;
        }
    }

    private void displayFile() {
        Bundle bundle = new Bundle();
        Log.d("", "dbg,fileAbsPath:" + filePath);
        bundle.putString("filePath", filePath);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen receives the file extension. true shows the reader and opens the file, while
        // false hides the reader and shows the error panel with its retry and other-app buttons.
        boolean result = mTbsReaderView.preOpen(parseFormat(filePath), true);
        if (result) {
            mTbsReaderView.setVisibility(View.VISIBLE);
            mTbsReaderView.openFile(bundle);
            errorHandleLayout.setVisibility(View.GONE);
            lin_loading.setVisibility(View.GONE);
        } else {
            mTbsReaderView.setVisibility(View.GONE);
            errorHandleLayout.setVisibility(View.VISIBLE);
            lin_loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }

    private String parseFormat(String fileName) {
        // Returns the text after the last dot, so "/x/ppt.pptx" gives "pptx". With no dot,
        // lastIndexOf returns -1 and the whole string comes back.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }


    private void downloadPPT(String url) {
        // The literal text "null" is rejected along with null and empty values, so such a value
        // never starts a download or touches the views.
        if (url == null || TextUtils.isEmpty(url) || url.equals("null")) {
            return;
        }
        Log.d("", "dbg,url:" + url);
        lin_loading.setVisibility(View.VISIBLE);
        errorHandleLayout.setVisibility(View.GONE);
        initTbs();
        // Every download writes to the same file name, so the earlier copy is removed before the
        // new one is written.
        if (new File(Common.folderName + "/ppt.pptx").exists()) {
            new File(Common.folderName + "/ppt.pptx").delete();
        }
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(Common.folderName, "ppt.pptx") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error the path is still set to the expected file, so the other-app
                        // button receives that path. The reader is not opened.
                        filePath = Common.folderName + "/ppt.pptx";
                        lin_loading.setVisibility(View.GONE);
                        errorHandleLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        filePath = file.getAbsolutePath();
                        // Opening goes through the handler instead of calling displayFile
                        // directly, so displayFile runs in handleMessage.
                        mHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);

                        // progress is multiplied by 100 for display, so 0.5 shows as 50.0%.
                        tv_jindu.setText("正在下载缓存文件:" + df.format(progress * 100) + "%");
                    }
                });
    }
}
