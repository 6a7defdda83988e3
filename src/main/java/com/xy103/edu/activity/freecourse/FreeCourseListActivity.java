/*
 * Shows a paged, pull-to-refresh list of free courses for the profession id passed in the
 * launching Intent, and opens the play screen for a tapped course. The first load, each refresh
 * and each load-more call the presenter with the current page and a page size of 10. The presenter
 * answers through freeCourseResp, which reads the shared page and isRefresh fields to decide
 * whether to replace or extend homeFreeCourseInfos. The adapter holds that same list instance, so
 * a change only needs notifyDataSetChanged to show.
 */
package com.xy103.edu.activity.freecourse;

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
import com.xy103.edu.adapter.freecourse.FreeCourseListAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.HomeFreeCourseInfo;
import com.xy103.edu.presenter.freecourse.FreeCourseListPresenter;
import com.xy103.edu.view.freecourse.FreeCourseListView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;

public class FreeCourseListActivity  extends BaseActivity<FreeCourseListView, FreeCourseListPresenter> implements
        FreeCourseListView{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    ArrayList<HomeFreeCourseInfo> homeFreeCourseInfos = new ArrayList<>();
    private FreeCourseListAdapter mFreeCourseListAdapter;
    @BindView(R.id.pull)
    PullToRefreshLayout pull;
    /**
     * Read from the "professionId" extra, which defaults to 0 when absent.
     */
    int professionId;
    /**
     * One-based page counter sent to the presenter; refresh resets it to 1 and each load-more adds
     * one, e.g. two load-mores after the first load request page 3.
     */
    int page = 1;
    /**
     * Tells freeCourseResp whether a reply belongs to a refresh (replace the list, end the refresh
     * spinner) or a load-more (append, end the load-more spinner); it starts false, so the first
     * load's reply is appended to the empty list.
     */
    boolean isRefresh;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_free_course_list_layout;
    }

    @Override
    protected FreeCourseListPresenter createPresenter() {
        return new FreeCourseListPresenter(this, mContext,sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
        initFreeCourseList();
        // The refresh listener and loadData read this field each time they call the presenter.
        professionId = getIntent().getIntExtra("professionId",0);

        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page =1;
                isRefresh = true;
                presenter.getFreeCourseList(professionId, page, 10);
            }

            @Override
            public void loadMore() {
                page ++;
                isRefresh = false;
                presenter.getFreeCourseList(professionId, page, 10);
            }
        });
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
        presenter.getFreeCourseList(professionId, page, 10);
    }

    @Override
    public void freeCourseResp(ArrayList<HomeFreeCourseInfo> list) {
        Log.d("","lxp,lessionResp:"+list.size());
        // An empty reply skips the UI-thread block and only settles the spinners.
        if (list.size() > 0) {

            // Posted to the UI thread so the list change and the adapter notification happen
            // together there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        homeFreeCourseInfos.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();
                    }
                    homeFreeCourseInfos.addAll(list);
                    mFreeCourseListAdapter.notifyDataSetChanged();
                }
            });
        } else {
            if (isRefresh) {
                // A refresh that finds nothing leaves no old courses on screen.
                homeFreeCourseInfos.clear();
                mFreeCourseListAdapter.notifyDataSetChanged();
                pull.finishRefresh();
            } else {
                pull.finishLoadMore();
            }
            // With page above 1 an empty reply means paging has run out, so a toast tells the user
            // there is no more data.
            if (page > 1) {
                ToastUtil.showToast("没有更多数据了");
                pull.finishLoadMore();
            }
        }
    }

    @OnClick({R.id.back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private void initFreeCourseList() {

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        //设置布局管理器
        //设置为垂直布局，这也是默认的
        recyclerview.setHasFixedSize(true);
        //设置增加或删除条目的动画
        recyclerview.setItemAnimator(new DefaultItemAnimator());


        // The adapter gets the same list object, so later clear and addAll calls show after
        // notifyDataSetChanged.
        mFreeCourseListAdapter = new FreeCourseListAdapter(this,homeFreeCourseInfos);

        mFreeCourseListAdapter.setCallBackItemClick(new FreeCourseListAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(FreeCourseListActivity.this,FreeCoursePlayActivity.class);
                // position indexes homeFreeCourseInfos directly, which matches the adapter's rows
                // because both use one list; the course id goes out as the "classid" extra that
                // FreeCoursePlayActivity reads.
                intent.putExtra("classid",homeFreeCourseInfos.get(position).getId());
                startActivity(intent);
            }
        });

        //设置Adapter
        recyclerview.setAdapter(mFreeCourseListAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);

    }

}
