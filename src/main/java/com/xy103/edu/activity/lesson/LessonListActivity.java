/*
 * Shows a paged list of open lessons for the profession id passed in the intent and opens the
 * right screen for a tapped lesson. Pages of 10 are requested through the presenter, and the
 * answer comes back through lessionResp. Pull-to-refresh sets page to 1 with isRefresh true, so
 * the answer replaces the list. Load-more increments page with isRefresh false, so the answer is
 * appended. The subscribe button calls make or closeMake, and their callbacks flip that row's
 * flag. The activity and the adapter share one ArrayList, so every change is made in place and
 * followed by notifyDataSetChanged.
 */
package com.xy103.edu.activity.lesson;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.adapter.lesson.LessionListAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.HomeLessionInfo;
import com.xy103.edu.presenter.lesson.LessonListPresenter;
import com.xy103.edu.view.lesson.LessonListView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 公开课列表页面
 */

public class LessonListActivity extends BaseActivity<LessonListView, LessonListPresenter> implements LessonListView {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pull)
    PullToRefreshLayout pull;

    /**
     * Backing list handed to the adapter, which keeps this same reference. It must be changed in
     * place with clear, addAll or set; assigning a new list would leave the adapter showing the
     * old one.
     */
    ArrayList<HomeLessionInfo> homeLessionInfos = new ArrayList<>();
    private LessionListAdapter mLessionListAdapter;
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and loadMore raises it
     * before asking.
     */
    int page = 1;
    int professionId;//专业id
    /**
     * Chooses in lessionResp between replacing and appending, and between finishRefresh and
     * finishLoadMore. It starts false, so the first load from loadData appends to the empty list.
     */
    boolean isRefresh;
    HomeLessionInfo homeLessionInfoTemp;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_lession_list_layout;
    }

    @Override
    protected LessonListPresenter createPresenter() {
        return new LessonListPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
        initLessionList();
        // Falls back to 0 when the caller put no "professionId" extra; loadData sends whatever
        // value is here.
        professionId = getIntent().getIntExtra("professionId", 0);
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                isRefresh = true;
                presenter.getLessonList(professionId, page, 10);
            }

            @Override
            public void loadMore() {
                page++;
                isRefresh = false;
                presenter.getLessonList(professionId, page, 10);
            }
        });

    }

    private void initLessionList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mLessionListAdapter = new LessionListAdapter(this,homeLessionInfos);
        recyclerview.setAdapter(mLessionListAdapter);
        mLessionListAdapter.setCallBackItemClick(new LessionListAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent;
                if(homeLessionInfos.get(position) != null){
                    // Start and end times are millisecond timestamps stored as strings;
                    // Long.parseLong throws on a null or non-numeric value. Example: endTime
                    // "1000", now 2000 and form "replay" opens playback. The same ended lesson
                    // with form "live" falls to the else branch, skips the window check and opens
                    // LessonPlayActivity.
                    if(System.currentTimeMillis() > Long.parseLong(homeLessionInfos.get(position).getEndTime()) && homeLessionInfos.get(position).getForm().equals("replay")){
                        // Playback gets the same four extras under the same keys that
                        // LessonPlayActivity reads in initVariables.
                        intent =  new Intent(LessonListActivity.this, PlayBackActivity.class);
                        intent.putExtra("teacherName", homeLessionInfos.get(position).getTeacherName());
                        intent.putExtra("teacherAcatarPath", homeLessionInfos.get(position).getTeacherAvatarPath());
                        intent.putExtra("name", homeLessionInfos.get(position).getName());
                        intent.putExtra("id", homeLessionInfos.get(position).getId());
                    }else{
                        // Lessons whose form is not "live" must be strictly inside their start/end
                        // window. At either bound or outside it, a prompt (ended or not started) is
                        // shown and no screen opens. "live" lessons skip this time check.
                        if(!homeLessionInfos.get(position).getForm().equals("live")){
                            if(System.currentTimeMillis() >= Long.parseLong(homeLessionInfos.get(position).getEndTime()) || System.currentTimeMillis() <= Long.parseLong(homeLessionInfos.get(position).getStartTime())){
                                // The end bound is tested first, so any time at or past the end
                                // reports the lesson as ended; otherwise it is reported as not yet
                                // started.
                                DialogUtils.showPromote(LessonListActivity.this, System.currentTimeMillis() >= Long.parseLong(homeLessionInfos.get(position).getEndTime()) ? "该公开课已经结束" : "该公开课还未开始", null);
                                return;
                            }
                        }
                        intent = new Intent(LessonListActivity.this, LessonPlayActivity.class);
                        Log.d("", "dev,teacherName:"+homeLessionInfos.get(position).getTeacherName());
                        intent.putExtra("teacherName", homeLessionInfos.get(position).getTeacherName());
                        intent.putExtra("teacherAcatarPath", homeLessionInfos.get(position).getTeacherAvatarPath());
                        intent.putExtra("name", homeLessionInfos.get(position).getName());
                        intent.putExtra("id", homeLessionInfos.get(position).getId());
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onMakeClick(int position) {
                // Chooses the call from the row's current flag, so each tap toggles the
                // subscription. Position is passed along so the response can update the same row.
                if (homeLessionInfos.get(position).getIsSubscribe()){
                    presenter.closeMake(homeLessionInfos.get(position).getId(), position);
                }else{
                    presenter.make(homeLessionInfos.get(position).getId(), position);
                }
            }
        });
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void loadData() {
        // Uses the current page and professionId, so the first request is page 1 with a size of
        // 10.
        presenter.getLessonList(professionId, page, 10);
    }

    @OnClick({R.id.back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void lessionResp(final ArrayList<HomeLessionInfo> list){
        Log.d("", "dev,lessionResp:"+list.size());
        if (list.size() > 0) {
            // List changes and the adapter notify are posted to the UI thread, since this answer
            // may arrive from elsewhere.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh){
                        homeLessionInfos.clear();
                        pull.finishRefresh();
                    }else{
                        pull.finishLoadMore();
                    }
                    homeLessionInfos.addAll(list);
                    mLessionListAdapter.notifyDataSetChanged();
                }
            });
        }else{
            // An empty page still has to stop the pull layout's spinner, or it would keep
            // spinning.
            if (isRefresh){
                pull.finishRefresh();
            }else{
                pull.finishLoadMore();
            }
            // page above 1 means a load-more came back empty, so a "no more data" toast is shown.
            // An empty refresh has page 1, shows no toast and keeps the existing items.
            if (page > 1){
                ToastUtil.showToast("没有更多数据了");
                pull.finishLoadMore();
            }
        }
    }


    @Override
    public void makeResp(boolean result, int position){
        // Sets the row to subscribed without checking result, so the next tap on its button sends
        // closeMake.
        homeLessionInfoTemp = homeLessionInfos.get(position);
        homeLessionInfoTemp.setIsSubscribe(true);
        homeLessionInfos.set(position, homeLessionInfoTemp);
        mLessionListAdapter.notifyDataSetChanged();
    }

    @Override
    public void closeMakeResp(boolean result, int position){
        // Sets the row to unsubscribed, so the next tap sends make again.
        homeLessionInfoTemp = homeLessionInfos.get(position);
        homeLessionInfoTemp.setIsSubscribe(false);
        homeLessionInfos.set(position, homeLessionInfoTemp);
        mLessionListAdapter.notifyDataSetChanged();
    }
}
