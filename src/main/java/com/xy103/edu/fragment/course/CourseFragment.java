/*
 * Builds a two-tab course screen whose pages are a system-class fragment and an open-course
 * fragment, created in initViews and shown through a ViewPager bound to an XTabLayout. A calendar
 * icon opens the calendar course list. createPresenter returns null, and the page-change callbacks
 * and the attach, detach and initVariables hooks are empty, so this screen issues no requests
 * itself.
 */
package com.xy103.edu.fragment.course;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.xy103.edu.R;
import com.xy103.edu.activity.systemcourse.CalendarCourseListActivity;
import com.xy103.edu.adapter.systemcourse.TabPageSystemDetailAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.fragment.system_course.MySystemCourseFragment;
import com.xy103.edu.presenter.index.IndexPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 上课页面
 */
public class CourseFragment extends BaseFragment implements  ViewPager.OnPageChangeListener {

    private TabPageSystemDetailAdapter mTabPageSystemDetailAdapter;
    private List<Fragment> list_fragment;
    private List<String> list_title;

    @BindView(R.id.tab_layout)
    XTabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_course;
    }

    @Override
    protected IndexPresenter createPresenter() {
        // Returning null is allowed here because no code in this class calls a presenter.
        return null;
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @OnClick({
            R.id.iv_calendar
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_calendar:
                // Only the calendar icon is bound to this handler, so the default branch is never
                // reached through the binding.
                startActivity(new Intent(getActivity(), CalendarCourseListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        initTab();
    }

    @Override
    public void initVariables() {

    }

    private void initTab(){
        list_fragment=new ArrayList<>();
        list_title=new ArrayList<>();
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity. The adapter starts over lists that are still empty.
        mTabPageSystemDetailAdapter=new TabPageSystemDetailAdapter(getChildFragmentManager(),list_fragment,list_title);
        viewpager.setAdapter(mTabPageSystemDetailAdapter);
        tabLayout.setupWithViewPager(viewpager);

        // Titles and fragments are appended in matching order, so index 0 is the system-class page
        // and index 1 is the open-course page. A title out of step with its fragment would label
        // the wrong tab.
        list_title.add("系统班");
        list_title.add("公开课");
        list_fragment.add(new MySystemCourseFragment());
        list_fragment.add(new MyOpenCourseFragment());
        // The pager received the adapter while both lists were empty, so the filled lists are
        // handed over again and notifyDataSetChanged makes the two pages appear.
        mTabPageSystemDetailAdapter.setList_Title(list_title);
        mTabPageSystemDetailAdapter.setFragmentList(list_fragment);
        mTabPageSystemDetailAdapter.notifyDataSetChanged();
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }



}
