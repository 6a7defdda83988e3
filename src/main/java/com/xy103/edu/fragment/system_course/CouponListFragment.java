/*
 * Shows coupons of one type in a RecyclerView backed by couponInfos, fetched 10 per page through
 * CouponListPresenter.getCouponList. Page 1 is requested with isRefresh true from initVariables,
 * from refresh, and again on each onResume, while loadMore requests the next page with isRefresh
 * false. couponListResp then replaces or extends the list and ends the matching pull animation. No
 * row click handler is installed.
 */
package com.xy103.edu.fragment.system_course;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.webkit.WebView;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.CouponListItemAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.CouponInfo;
import com.xy103.edu.presenter.order.CouponListPresenter;
import com.xy103.edu.view.order.CouponListView;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment<CouponListView, CouponListPresenter> implements CouponListView {

    @BindView(R.id.pull)
    PullToRefreshLayout pull;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.webview)
    WebView webview;

    /**
     * Passed to CouponListItemAdapter and updated in place by clear and addAll before
     * notifyDataSetChanged.
     */
    ArrayList<CouponInfo> couponInfos = new ArrayList<>();

    private CouponListItemAdapter mCouponListItemAdapter;

    /**
     * Page sent to getCouponList: 1 after onResume, refresh or initVariables, and one higher after
     * each loadMore.
     */
    int page = 1;
    int type;
    int orderId;
    int amount;

    /**
     * Chooses whether the next couponListResp replaces the rows or appends to them.
     */
    boolean isRefresh;

    /**
     * The int is autoboxed to Integer by putSerializable, and initViews reads it back with getInt
     * under the same key "type".
     */
    public static CouponListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        CouponListFragment fg = new CouponListFragment();
        fg.setArguments(bundle);
        return fg;
    }

    /**
     * Requests page 1 again every time the fragment resumes, using whatever type holds at that
     * moment, and marks the response as a replacement.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("", "dbg,CouponListFragment,onResume");
        page = 1;
        isRefresh = true;
        presenter.getCouponList(type, page, 10);//优惠券列表
    }

    @Override
    protected int getContentLayout() {
        return R.layout.coupon_list_layout;
    }

    @Override
    protected CouponListPresenter createPresenter() {
        return new CouponListPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {
        // type stays 0 when there are no arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        initList();
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resets to page 1 and flags a replacement.
                page = 1;
                isRefresh = true;
                presenter.getCouponList(type, page, 10);//优惠券列表
            }

            @Override
            public void loadMore() {
                // Increments before the request, so after page 2 the next load-more asks for page
                // 3.
                page++;
                isRefresh = false;
                presenter.getCouponList(type, page, 10);//优惠券列表
            }
        });
    }

    /**
     * The adapter gets no click callback here, so rows do not open anything from this fragment.
     */
    private void initList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mCouponListItemAdapter = new CouponListItemAdapter(getActivity(), couponInfos);

        recyclerview.setAdapter(mCouponListItemAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void initVariables() {
        // Same request as refresh and onResume: page 1, replacing the rows.
        page = 1;
        isRefresh = true;
        presenter.getCouponList(type, page, 10);//优惠券列表
    }

    @Override
    public void couponListResp(List<CouponInfo> list) {
        // Only a non-empty page changes couponInfos, and that change runs through runOnUiThread.
        if (list.size() > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        couponInfos.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();
                    }
                    // Appends after the optional clear: a refresh returning 4 coupons leaves 4
                    // rows, while a load-more of 4 onto 10 gives 14.
                    couponInfos.addAll(list);
                    mCouponListItemAdapter.notifyDataSetChanged();
                }
            });

        } else {
            if (isRefresh) {
                pull.finishRefresh();
            } else {
                pull.finishLoadMore();
            }
            // The no-more-data toast appears only for pages after the first; an empty first page
            // just ends the refresh animation.
            if (page > 1) {
                ToastUtil.showToast("没有更多数据了");
                pull.finishLoadMore();
            }
        }
    }


}
