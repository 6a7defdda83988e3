/*
 * Tabbed news list screen: initViews reads the id from the intent and builds two pages, each a
 * NewsListFragment created with a page number (1 or 2) and that id. The pages sit in a ViewPager
 * that is joined to the tab strip.
 */
package com.xy103.edu.activity.news;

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
import com.xy103.edu.fragment.news.NewsListFragment;
import com.xy103.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class SiteNewListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private List<String> list_title;
    private List<Fragment> list_fragment;
    private TabPageSystemDetailAdapter mTabPageSystemDetailAdapter;
    /**
     * Read from the intent before initTab, which passes it to both fragments; a missing extra
     * gives 0.
     */
    int id;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_news_list_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; loadData is empty, and all content comes from the pages built
        // in initTab.
        return null;
    }

    @Override
    public void initViews() {
        id = getIntent().getIntExtra("id", 0);
        initTab();
    }

    @Override
    public void initVariables() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);

    }

    @Override
    public void loadData() {
    }

    /**
     * Titles and fragments are matched by index, so the first title labels the page built with 1
     * and the second labels the page built with 2. Adding a tab means adding to both lists at the
     * same position.
     */
    private void initTab() {
        list_fragment = new ArrayList<>();
        list_title = new ArrayList<>();
        list_title.add("政策法规");
        list_title.add("报考指南");

        list_fragment.add(NewsListFragment.newInstance(1, id));
        list_fragment.add(NewsListFragment.newInstance(2, id));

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


}
