/*
 * Lists a course's files in a two-column grid and lets the user pick some and download them into a
 * folder named after the course. The intent's "id" drives the presenter request, and its "name"
 * labels the screen and names the folder. selectType steers the header button: 0 is idle, 1 is
 * picking mode with nothing toggled yet, and 3 comes after any item tap. Pressing the button in
 * state 3 starts downloading. Downloads run one at a time: downloadUrl resets index and failed,
 * and each finished or failed request advances index and calls download again until the list runs
 * out.
 */
package com.xy103.edu.activity.systemcourse;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.CourseFileListAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.CourseFileListInfo;
import com.xy103.edu.dialog.DownloadingDialog;
import com.xy103.edu.presenter.systemcourse.CourseFileListPresenter;
import com.xy103.edu.view.systemcourse.CourseFileListView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;

public class CourseFileListActivity extends BaseActivity<CourseFileListView,CourseFileListPresenter> implements CourseFileListView{

    @BindView(R.id.recyclerview)RecyclerView recyclerview;
    @BindView(R.id.tv_name)TextView tv_name;
    @BindView(R.id.tv_select)TextView tv_select;
    private String name;
   private CourseFileListAdapter mCourseFileListAdapter;
    /**
     * This is the same list object handed to the adapter, so responses refill it in place instead
     * of replacing it.
     */
    ArrayList<CourseFileListInfo> mCourseFileListInfos = new ArrayList<>();
    public int selectType = 0;

    DownloadingDialog mDownloadingDialog;
    /**
     * Formats progress percentages with one decimal place, so 0.5 becomes "50.0".
     */
    DecimalFormat df = new DecimalFormat("#.0");


    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_file_list_layout;
    }

    @Override
    protected CourseFileListPresenter createPresenter() {
        return new CourseFileListPresenter(this,mContext,sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
        name =getIntent().getStringExtra("name");
        if(name!=null)
            tv_name.setText(name);
        initList();
    }

    private void initList() {
        GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mCourseFileListAdapter = new CourseFileListAdapter(this,mCourseFileListInfos);
        mCourseFileListAdapter.setCallBackItemClick(new CourseFileListAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                // Taps count only in picking mode. The first toggle moves to state 3 and relabels
                // the button, so the next press downloads. Tapping the same item again untoggles
                // it but stays in state 3.
                if(selectType==1||selectType==3){
                    selectType = 3;
                    tv_select.setText("下载");
                    mCourseFileListInfos.get(position).setSelect(!mCourseFileListInfos.get(position).isSelect() );
                    mCourseFileListAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerview.setAdapter(mCourseFileListAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
        // Falls back to id 0 when the intent carries none.
        presenter.getCourseFileList(getIntent().getIntExtra("id",0));

    }

    @Override
    public void courseFileListResp(ArrayList<CourseFileListInfo> mCourseFileListInfos) {
        this.mCourseFileListInfos.clear();
        this.mCourseFileListInfos.addAll(mCourseFileListInfos);
        mCourseFileListAdapter.notifyDataSetChanged();
    }
    @OnClick({R.id.back,R.id.tv_select})
    void onClick(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case  R.id.tv_select:
                 if(selectType==0){
                    //选择下载文件
                    selectType = 1;
                     tv_select.setText("取消");
                    mCourseFileListAdapter.isSelect = true;
                    mCourseFileListAdapter.notifyDataSetChanged();
                 }else if(selectType==1){
                     tv_select.setText("选择");
                     selectType = 0;
                     mCourseFileListAdapter.isSelect = false;
                     mCourseFileListAdapter.notifyDataSetChanged();
                 }else if(selectType==3){
                     tv_select.setText("选择");
                     selectType = 0;
                     mCourseFileListAdapter.isSelect = false;
                     mCourseFileListAdapter.notifyDataSetChanged();
                     // The selection flags stay on the items after picking mode is switched off.
                     // download reads each flag and clears it.
                     downloadUrl();
                 }

                break;
        }

    }


    /**
     * Shared across the download chain: folderName is the target directory, and index is the next
     * list position to examine.
     */
    private String folderName;
    private int index;
    // Set when a file of the current run fails, so the end of the run does not report success.
    private boolean failed;
    private void downloadUrl() {
        if (!new File("/sdcard/edu").exists()) {
            new File("/sdcard/edu").mkdirs();
        }
        folderName = "/sdcard/edu/" + name;
        if (!new File(folderName).exists()) {
            new File(folderName).mkdirs();
        }
        index = 0;
        failed = false;
        download();

    }

    /**
     * Handles the item at index. A selected item is unflagged and fetched, and an unselected one
     * is skipped by recursing at once. Past the end of the list, it dismisses the dialog, resets
     * its message for the next run and shows one toast for the whole run.
     */
    private void download() {
        Log.d("","lxp,aaaaaa:"+(index>=mCourseFileListInfos.size()));
        if (index >= mCourseFileListInfos.size()) {
            if(mDownloadingDialog!=null){
                mDownloadingDialog.dismiss();
                mDownloadingDialog.setTv_message("开始下载...");
            }
            ToastUtil.showToast(failed ? "下载失败" : "下载完成,请查看"+folderName);
            return;
        }
        Log.d("","lxp,index:"+index+",isSelect:"+mCourseFileListInfos.get(index).isSelect());
        if (mCourseFileListInfos.get(index).isSelect()) {
            mCourseFileListInfos.get(index).setSelect(false);
            if (mDownloadingDialog == null) {
                mDownloadingDialog = new DownloadingDialog(this);
            }
            if (!mDownloadingDialog.isShowing()) {
                mDownloadingDialog.show();
            }

            // The saved file name is the text after the last slash of the URL, so ".../docs/a.pdf"
            // is saved as a.pdf inside folderName.
            OkHttpUtils.get().url(mCourseFileListInfos.get(index).getFilePath()).build().execute(new FileCallBack(folderName, mCourseFileListInfos.get(index).getFilePath().substring(mCourseFileListInfos.get(index).getFilePath().lastIndexOf("/")+1)) {
                @Override
                public void onResponse(File file, int id) {
                    index++;
                    download();
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    if (mDownloadingDialog == null) {
                        mDownloadingDialog = new DownloadingDialog(CourseFileListActivity.this);
                    }
                    if (!mDownloadingDialog.isShowing()) {
                        mDownloadingDialog.show();
                    }
                    // A progress of 0.456 shows as "正在下载：45.6%".
                    mDownloadingDialog.setTv_message("正在下载：" +df.format(progress * 100) + "%");
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // failed is set before recursing so the end-of-run toast sees it. The
                    // remaining selected files still download.
                    failed = true;
                    index++;
                    download();
                    e.printStackTrace();
                }

            });
        }else{
            index++;
            download();
        }

    }

}
