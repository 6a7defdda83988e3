/*
 * Coupon list screen with three tabs, each a CouponListFragment created with a status number and
 * shown in a ViewPager tied to the tab strip. The add button opens AddCouponActivity. There is no
 * presenter and loadData does nothing, so the pages are built in initViews.
 */
package com.xy103.edu.activity.order;

import android.content.Intent;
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
import com.xy103.edu.fragment.system_course.CouponListFragment;
import com.xy103.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<String> list_title;
    private List<Fragment> list_fragment;
    private TabPageSystemDetailAdapter mTabPageSystemDetailAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_coupon_list_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    /**
     * Index i of list_title labels the fragment at index i of list_fragment: the first title goes
     * with status 2, the second with 3 and the third with 4. Keep both lists in the same order
     * when adding a tab.
     */
    private void initTab() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add("未使用");
        list_title.add("已使用");
        list_title.add("已失效");

        list_fragment.add(CouponListFragment.newInstance(2));
        list_fragment.add(CouponListFragment.newInstance(3));
        list_fragment.add(CouponListFragment.newInstance(4));

        mTabPageSystemDetailAdapter = new TabPageSystemDetailAdapter(getSupportFragmentManager(), list_fragment, list_title);
        mTabPageSystemDetailAdapter.setList_Title(list_title);
        mTabPageSystemDetailAdapter.setFragmentList(list_fragment);
        viewpager.setAdapter(mTabPageSystemDetailAdapter);
        tabLayout.setupWithViewPager(viewpager); //将TabLayout和ViewPager关联起来。
    }

    @OnClick({R.id.back, R.id.tv_add})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_add:
                // Starts the add screen on top of this one without finishing it, so this activity
                // stays on the back stack.
                startActivity(new Intent(this, AddCouponActivity.class));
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
