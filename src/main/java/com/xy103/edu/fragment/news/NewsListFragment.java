/*
 * Displays site news in a RecyclerView backed by mSiteNewInfos. The type and id from the arguments
 * Bundle are sent with every presenter request, and the answer comes back through siteNewsResp.
 * That method either replaces or extends the rows and then ends whichever pull animation is
 * running. Tapping a row opens NewDetailActivity with that item's id.
 */
package com.xy103.edu.fragment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.activity.news.NewDetailActivity;
import com.xy103.edu.adapter.index.SiteNewsAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.SiteNewInfo;
import com.xy103.edu.presenter.news.NewListPresenter;
import com.xy103.edu.view.news.NewListView;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of site news for one type and id, 10 items per request, with pull-to-refresh and
 * load-more. page and isRefresh are shared by both gestures and the first load. isRefresh decides
 * whether the next response replaces or extends mSiteNewInfos.
 */
public class NewsListFragment extends BaseFragment<NewListView, NewListPresenter> implements NewListView {
    @BindView(R.id.pull)
    PullToRefreshLayout pull;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Handed to SiteNewsAdapter in initList and changed only through clear and addAll, each
     * followed by notifyDataSetChanged.
     */
    ArrayList<SiteNewInfo> mSiteNewInfos = new ArrayList<>();
    private SiteNewsAdapter mSiteNewsAdapter;
    /**
     * 1-based page sent to the presenter. Refresh and the first load reset it to 1, and each
     * loadMore adds 1 first, so after two load-mores it is 3.
     */
    int page = 1;
    /**
     * id and type are filled in initViews; if getArguments returns null they keep the int default
     * 0.
     */
    int id;
    int type;
    /**
     * Set just before each request and read when the response arrives: true means clear then add
     * and finishRefresh, false means append and finishLoadMore.
     */
    boolean isRefresh;

    /**
     * The keys "type" and "id" must match the ones initViews reads back.
     */
    public static NewsListFragment newInstance(int type, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", id);

        NewsListFragment fg = new NewsListFragment();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.site_news_list_layout;
    }

    @Override
    protected NewListPresenter createPresenter() {

        // The presenter gets this fragment, which implements NewListView, plus mContext and
        // sweetAlertDialog inherited from BaseFragment.
        return new NewListPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {
        // Read before the listener is installed, because refresh and loadMore send the id and type
        // stored here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            id = bundle.getInt("id");
        }
        initList();
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Restarts from page 1 and marks the coming response as a replacement of the
                // current rows.
                page = 1;
                isRefresh = true;
                presenter.getSiteNews(id, page, 10, type);//资讯列表
            }

            @Override
            public void loadMore() {
                // Increments before requesting, so the first load-more after page 1 asks for page
                // 2.
                page++;
                isRefresh = false;
                presenter.getSiteNews(id, page, 10, type);//资讯列表
            }
        });
    }

    private void initList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mSiteNewsAdapter = new SiteNewsAdapter(getActivity(), mSiteNewInfos);
        mSiteNewsAdapter.setCallBackItemClick(new SiteNewsAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                // position indexes mSiteNewInfos directly, so the adapter's rows must keep the same
                // order as this list.
                Intent intent = new Intent(getActivity(), NewDetailActivity.class);
                intent.putExtra("id", mSiteNewInfos.get(position).getId());
                startActivity(intent);


            }


        });
        recyclerview.setAdapter(mSiteNewsAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void initVariables() {
        // Same request as a pull-to-refresh, so the first response replaces whatever the list
        // holds.
        page = 1;
        isRefresh = true;
        presenter.getSiteNews(id, page, 10, type);//资讯列表
    }

    @Override
    public void siteNewsResp(List<SiteNewInfo> list) {
        // Only a non-empty page changes the rows; an empty one just ends the running animation and
        // leaves the current items in place.
        if (list.size() > 0) {
            // List and adapter changes are posted with runOnUiThread, so they run on the UI thread
            // whatever thread delivers the response.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        mSiteNewInfos.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();
                    }
                    // Appends after the optional clear: a refresh returning 3 items leaves 3 rows,
                    // while a load-more of 3 onto 10 rows gives 13.
                    mSiteNewInfos.addAll(list);
                    mSiteNewsAdapter.notifyDataSetChanged();
                }
            });

        } else {
            if (isRefresh) {
                pull.finishRefresh();
            } else {
                pull.finishLoadMore();
            }
            // The toast shows only for pages after the first, so an empty first load or refresh
            // ends without a message.
            if (page > 1) {
                ToastUtil.showToast("没有更多数据了");
                pull.finishLoadMore();
            }
        }
    }



}
