/*
 * Lists the courses of one profession in a pull-to-refresh RecyclerView, ten per page, and opens
 * the detail screen for a tapped course. The professionId comes from the intent and goes into
 * every request. Refresh resets page to 1 and load-more increments it, each before calling the
 * presenter. systemCourseResp uses isRefresh to replace or extend systemCourseInfos, the list the
 * adapter shows.
 */
package com.xy103.edu.activity.systemcourse;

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
import com.xy103.edu.adapter.index.HomeSystemCourseAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.presenter.systemcourse.SystemCourseListPresenter;
import com.xy103.edu.view.systemcourse.SystemCourseListView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;

public class SystemCourseListActivity extends BaseActivity<SystemCourseListView, SystemCourseListPresenter> implements SystemCourseListView {


    @BindView(R.id.pull)
    PullToRefreshLayout pull;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Shared with the adapter and changed only in place; the click handler indexes it by adapter
     * position.
     */
    ArrayList<SystemCourseDetailInfo> systemCourseInfos = new ArrayList<>();
    private HomeSystemCourseAdapter mHomeSystemCourseAdapter;
    /**
     * Set before each request so systemCourseResp knows whether to replace or append; false at
     * start, so the first loadData answer is appended.
     */
    boolean isRefresh;
    /**
     * One-based page of the latest request, stepped back when a load-more page is empty.
     */
    int page = 1;
    /**
     * Read once in initViews from the "professionId" extra, 0 when the extra is absent, and sent
     * unchanged with every request.
     */
    int professionId;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_system_course_list_layout;
    }


    @Override
    protected SystemCourseListPresenter createPresenter() {
        return new SystemCourseListPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);

        initSystemCourseList();
        // Read before any refresh or load-more can fire, since the listener is set on the next
        // step.
        professionId = getIntent().getIntExtra("professionId", 0);
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                isRefresh = true;
                presenter.getSystemCourseList(professionId, page, 10);
            }

            @Override
            public void loadMore() {
                // For example, after pages 1 and 2, a pull-up asks for page 3; if it comes back
                // empty, page returns to 2.
                page++;
                isRefresh = false;
                presenter.getSystemCourseList(professionId, page, 10);
            }
        });
    }

    @OnClick({
            R.id.back
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void initSystemCourseList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds systemCourseInfos itself, so systemCourseResp only calls
        // notifyDataSetChanged after changing it.
        mHomeSystemCourseAdapter = new HomeSystemCourseAdapter(this, systemCourseInfos);
        mHomeSystemCourseAdapter.setCallBackItemClick(new HomeSystemCourseAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                Intent mIntent = new Intent(SystemCourseListActivity.this, SystemCourseDetailActivity.class);
                // The key must match what SystemCourseDetailActivity reads. The position indexes
                // systemCourseInfos, so that list must stay in step with what the adapter shows.
                mIntent.putExtra("HomeSystemCourseInfo", systemCourseInfos.get(position));
                startActivity(mIntent);
            }
        });
        recyclerview.setAdapter(mHomeSystemCourseAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }


    @Override
    public void initVariables() {
    }

    @Override
    public void loadData() {
        // Initial request for page 1 with the intent's professionId and isRefresh still false.
        presenter.getSystemCourseList(professionId, page, 10);
    }

    @Override
    public void systemCourseResp(ArrayList<SystemCourseDetailInfo> courseInfos) {
        Log.d("", "lxp,lessionResp:" + courseInfos.size());
        // A non-empty page is merged on the UI thread, stopping whichever pull indicator started
        // the request.
        if (courseInfos.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        systemCourseInfos.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();
                    }
                    // Appending 10 items to 20 shown leaves 30; after a refresh the list was
                    // cleared first, so it holds only the new page.
                    systemCourseInfos.addAll(courseInfos);
                    mHomeSystemCourseAdapter.notifyDataSetChanged();
                }
            });

        } else {
            if (isRefresh) {
                // An empty first page on refresh empties the list.
                systemCourseInfos.clear();
                mHomeSystemCourseAdapter.notifyDataSetChanged();
                pull.finishRefresh();
            } else {
                pull.finishLoadMore();
            }
            // An empty page after page 1 means the end of the list has been reached; the page
            // steps back so the next load-more asks for it again.
            if (page > 1) {
                ToastUtil.showToast("没有更多数据了");
                pull.finishLoadMore();
            }
            if (!isRefresh) {
                page--;
            }
        }
    }
}
