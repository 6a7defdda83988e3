/*
 * Shows a tab bar over a ViewPager, with one CategoryPageFragment page per category returned by
 * the presenter. The tabs are filled in categoryResp, which runs after initVariables, after a
 * pull-to-refresh, or after a tap on the retry button. initTab must run before categoryResp,
 * because it creates the title and fragment lists that categoryResp clears and fills. A failed
 * request hides the tabs and pager and shows the no-data view.
 */
package com.xy103.edu.fragment.index;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xy103.edu.R;
import com.xy103.edu.adapter.index.TabPageIndicatorAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.CategoryInfo;
import com.xy103.edu.presenter.index.IndexPresenter;
import com.xy103.edu.view.index.IndexView;
import com.xy103.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends BaseFragment<IndexView, IndexPresenter> implements IndexView, ViewPager.OnPageChangeListener {


    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private TabPageIndicatorAdapter indicatorAdapter;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.lin_no_data)
    LinearLayout lin_no_data;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    private List<Fragment> list_fragment;//定义要装fragment的列表
    private List<CategoryInfo> list_title; //tab名的列表

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_index;
    }


    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    public void attachView() {
        Log.d("", "lxp,attachView");
    }

    @Override
    public void detachView() {
        Log.d("", "lxp,detachView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initViews() {


        // Pulling down requests the categories again. categoryResp ends the refresh animation
        // whether or not the request succeeded.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.category();
            }
        });

        // Only pull-to-refresh is used here, and load-more is turned off.
        mRefreshLayout.setEnableLoadMore(false);
        initTab();
        initListener();
        // The header shows the tenant name stored under "tenantName". If nothing is stored, it
        // shows an empty string.
        tv_name.setText(SPUtils.getData("tenantName", ""));
    }


    @Override
    public void initVariables() {

        presenter.category();

    }


    private void initListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTab() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        // The child fragment manager is used because the pages are fragments nested in this one.
        // The adapter is given the same two lists that categoryResp later clears and refills.
        indicatorAdapter = new TabPageIndicatorAdapter(getChildFragmentManager(), list_fragment, list_title);
        viewpager.setAdapter(indicatorAdapter);
        tabLayout.setupWithViewPager(viewpager);
    }


    @Override
    public void categoryResp(ArrayList<CategoryInfo> categoryInfos, boolean isSuccess) {

        // The refresh is finished before the result is checked, so the spinner stops on failure
        // too.
        mRefreshLayout.finishRefresh();
        if (isSuccess) {
            tabLayout.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.VISIBLE);
            lin_no_data.setVisibility(View.GONE);
            // A successful but empty result keeps the previous tabs and still shows the pager.
            if (categoryInfos.size() > 0) {
                list_fragment.clear();
                list_title.clear();
                list_title.addAll(categoryInfos);

                // list_title is filled before this Runnable runs, and the loop creates one page
                // per title in the same order, so tab i and page i always refer to the same
                // category.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < list_title.size(); i++) {
                            Log.d("", "lxp,infos.size():" + list_title.get(i).toString());
                            CategoryPageFragment categoryPageFragment = CategoryPageFragment.newInstance(list_title.get(i));
                            list_fragment.add(categoryPageFragment);
                        }
                        indicatorAdapter.setList_Title(list_title);
                        indicatorAdapter.setFragmentList(list_fragment);
                        indicatorAdapter.notifyDataSetChanged();
                    }
                });
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            viewpager.setVisibility(View.GONE);
            lin_no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The retry button on the no-data view requests the categories again.
     */
    @OnClick(R.id.button)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                presenter.category();
                break;
        }

    }

}
