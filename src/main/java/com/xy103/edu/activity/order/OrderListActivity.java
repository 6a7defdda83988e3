/*
 * Order list screen with three tabs, each an OrderListFragment created with a status number and
 * shown in a ViewPager joined to the tab strip. initViews sets the status bar and builds the tabs;
 * there is no presenter, and loadData is empty.
 */
package com.xy103.edu.activity.order;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.TabPageSystemDetailAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.fragment.system_course.OrderListFragment;
import com.xy103.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<String> list_title;
    private List<Fragment> list_fragment;
    private TabPageSystemDetailAdapter mTabPageSystemDetailAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_list_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Titles and fragments are paired by position, so the adapter shows the title at index i over
     * the fragment at index i.
     */
    private void initTab() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add("已支付");
        list_title.add("未支付");
        list_title.add("已关闭");

        // Status numbers follow the title order, not numeric order: the first tab gets 1, the
        // second 2 and the third 0. Reordering the titles requires moving the matching fragment
        // too.
        list_fragment.add(OrderListFragment.newInstance(1));
        list_fragment.add(OrderListFragment.newInstance(2));
        list_fragment.add(OrderListFragment.newInstance(0));

        mTabPageSystemDetailAdapter = new TabPageSystemDetailAdapter(getSupportFragmentManager(), list_fragment, list_title);
        mTabPageSystemDetailAdapter.setList_Title(list_title);
        mTabPageSystemDetailAdapter.setFragmentList(list_fragment);
        viewpager.setAdapter(mTabPageSystemDetailAdapter);
        tabLayout.setupWithViewPager(viewpager); //将TabLayout和ViewPager关联起来。
    }

    @OnClick({R.id.back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
        initTab();

    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }
}
