/*
 * Lists entries fetched through the presenter's getMyCollectionList, 10 per page, in a
 * RecyclerView backed by mMyQuestionListInfos. initVariables and pull-to-refresh request page 1
 * with isRefresh true, while load-more requests the next page with isRefresh false.
 * getMyCollectionListResp uses that flag to replace or extend the list and to end the matching
 * pull animation. A tapped row opens MakeQuestionActivity with the entry's paper id and name.
 */
package com.xy103.edu.fragment.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.activity.question.MakeQuestionActivity;
import com.xy103.edu.adapter.question.MyQuestionListItemAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.MyQuestionListInfo;
import com.xy103.edu.presenter.question.MyQuestionPresenter;
import com.xy103.edu.view.question.MyQuestionView;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionListFragment extends BaseFragment<MyQuestionView, MyQuestionPresenter> implements MyQuestionView {

    @BindView(R.id.pull)
    PullToRefreshLayout pull;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Passed to MyQuestionListItemAdapter and changed in place by clear and addAll before each
     * notifyDataSetChanged.
     */
    ArrayList<MyQuestionListInfo> mMyQuestionListInfos = new ArrayList<>();
    private MyQuestionListItemAdapter mMyQuestionListItemAdapter;
    /**
     * Page number sent to the presenter: reset to 1 by refresh and initVariables, and incremented
     * by each loadMore before its request.
     */
    int page = 1;

    /**
     * True when the pending response should replace the rows, false when it should be appended.
     */
    boolean isRefresh;

    /**
     * The Bundle carries no values and initViews reads no arguments, so every instance requests
     * the same list.
     */
    public static MyCollectionListFragment newInstance() {
        Bundle bundle = new Bundle();
        MyCollectionListFragment fg = new MyCollectionListFragment();
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_question_list_layout;
    }

    @Override
    protected MyQuestionPresenter createPresenter() {
        // This fragment is passed as the MyQuestionView, together with mContext and
        // sweetAlertDialog inherited from BaseFragment.
        return new MyQuestionPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {
        initList();
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh restarts at page 1 and flags the response as a replacement.
                page = 1;
                isRefresh = true;
                presenter.getMyCollectionList(page, 10);//我的收藏列表
            }

            @Override
            public void loadMore() {
                // Increments first, so from page 1 the next load-more asks for page 2.
                page++;
                isRefresh = false;
                presenter.getMyCollectionList(page, 10);//我的收藏列表
            }
        });
    }

    private void initList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mMyQuestionListItemAdapter = new MyQuestionListItemAdapter(getActivity(), mMyQuestionListInfos);
        mMyQuestionListItemAdapter.setCallBackItemClick(new MyQuestionListItemAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), MakeQuestionActivity.class);
                intent.putExtra("id", mMyQuestionListInfos.get(position).getPaperId());
                intent.putExtra("name", mMyQuestionListInfos.get(position).getPaperName());
                startActivity(intent);
            }


        });
        recyclerview.setAdapter(mMyQuestionListItemAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void initVariables() {
        // Starts the same way as a refresh, so the first response clears and fills the list.
        page = 1;
        isRefresh = true;
        presenter.getMyCollectionList(page, 10);//我的收藏列表
    }

    @Override
    public void subjectResultResp(int answerCount, int wrongProportion) {

    }

    @Override
    public void getMyCollectionListResp(List<MyQuestionListInfo> list) {
        Log.d("", "dbg,list:" + list.size());
        // A non-empty page is applied on the UI thread through runOnUiThread: clear on refresh,
        // then append.
        if (list.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        mMyQuestionListInfos.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();
                    }
                    mMyQuestionListInfos.addAll(list);
                    mMyQuestionListItemAdapter.notifyDataSetChanged();
                }
            });

        } else {
            // An empty refresh still clears the rows and notifies the adapter, so previously shown
            // entries disappear rather than staying on screen.
            if (isRefresh) {
                mMyQuestionListInfos.clear();
                mMyQuestionListInfos.addAll(list);
                mMyQuestionListItemAdapter.notifyDataSetChanged();
                pull.finishRefresh();
            } else {
                pull.finishLoadMore();
            }
            // The no-more-data toast is posted to the UI thread only for pages after the first; an
            // empty first page ends quietly.
            if (page > 1) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("没有更多数据了");
                        pull.finishLoadMore();
                    }
                });

            }
        }

    }


}
