/*
 * Shows the user's course history as a paged list in a pull-to-refresh RecyclerView, ten entries
 * per request. Pulling down resets to page 1 and pulling up asks for the next page, each through
 * the presenter. The answer comes back in historyCourseResp, which replaces or extends
 * mHistoryListInfos depending on isRefresh. That list is the same object the adapter holds, so
 * page, isRefresh and the list together are the state shared between the listener and the
 * callback.
 */
package com.xy103.edu.activity.systemcourse;

import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.HistorySysClsAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.HistoryListInfo;
import com.xy103.edu.presenter.systemcourse.HistoryCourseListPresenter;
import com.xy103.edu.view.systemcourse.HistoryCourseListView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;

public class HistoryCourseListActivity extends
        BaseActivity<HistoryCourseListView, HistoryCourseListPresenter>
        implements HistoryCourseListView {


    @BindView(R.id.pull)
    PullToRefreshLayout pull;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Backing list handed to the adapter; it is only cleared and appended in place, never
     * reassigned, so the adapter keeps seeing the current contents.
     */
    ArrayList<HistoryListInfo> mHistoryListInfos = new ArrayList<>();
    private HistorySysClsAdapter mHistorySysClsAdapter;
    /**
     * Set by the listener before each request and read by historyCourseResp to choose between
     * replacing and appending; it starts false, so the first loadData answer is appended to the
     * empty list.
     */
    boolean isRefresh;
    /**
     * One-based page number of the most recent request.
     */
    int page = 1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_course_hostory_layout;
    }


    @Override
    protected HistoryCourseListPresenter createPresenter() {
        return new HistoryCourseListPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);

        initHistoryList();
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                isRefresh = true;
                // Every request asks for pages of 10 items.
                presenter.clsHistoryList(page,10);
            }

            @Override
            public void loadMore() {
                // The page moves forward before the request; historyCourseResp steps it back if
                // that page comes back empty.
                page++;
                isRefresh = false;
                presenter.clsHistoryList(page,10);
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

    private void initHistoryList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter wraps mHistoryListInfos itself, so historyCourseResp only needs
        // notifyDataSetChanged after changing the list.
        mHistorySysClsAdapter = new HistorySysClsAdapter(this, mHistoryListInfos);

        recyclerview.setAdapter(mHistorySysClsAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }


    @Override
    public void initVariables() {
    }

    @Override
    public void loadData() {
        // First request, for page 1 with isRefresh still false, so its items go to the append
        // path.
        presenter.clsHistoryList(page,10);
    }

    @Override
    public void historyCourseResp(ArrayList<HistoryListInfo> historyInfos) {
        // A non-empty page is merged on the UI thread, and the pull indicator that started the
        // request is stopped there.
        if (historyInfos.size() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        mHistoryListInfos.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();
                    }
                    // For example, a load-more returning 10 items when 10 are shown leaves 20 in
                    // the list, in server order after the existing ones.
                    mHistoryListInfos.addAll(historyInfos);
                    mHistorySysClsAdapter.notifyDataSetChanged();
                }
            });

        } else {
            if (isRefresh) {
                // An empty first page on refresh empties the list.
                mHistoryListInfos.clear();
                mHistorySysClsAdapter.notifyDataSetChanged();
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
