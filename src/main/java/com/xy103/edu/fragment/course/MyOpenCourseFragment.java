/*
 * Shows a sectioned list of lesson entries with pull-to-refresh and load-more paging, asking the
 * presenter for ten items per request. Results come back in myLessonListResp, which either
 * replaces the rows (first page or refresh) or appends them, then stops the matching spinner. The
 * fields page and isRefresh are shared between the refresh listener and that callback, so both are
 * set before each request. Tapping a row opens replay playback or, once its start time has passed,
 * the live player.
 */
package com.xy103.edu.fragment.course;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.activity.lesson.LessonPlayActivity;
import com.xy103.edu.activity.lesson.PlayBackActivity;
import com.xy103.edu.adapter.freecourse.catalogue.MyLessonHotelEntityAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.MyLessonInfo;
import com.xy103.edu.presenter.lesson.MyLessonPresenter;
import com.xy103.edu.view.lesson.MyLessonView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOpenCourseFragment extends BaseFragment<MyLessonView, MyLessonPresenter> implements MyLessonView {

    @BindView(R.id.pull)
    PullToRefreshLayout pull;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Backing list for the adapter. The outer index is the section, and each section's rows come
     * from getClsOpenBookings, matching the section and position the click listener receives.
     */
    ArrayList<MyLessonInfo> mMyLessonInfos = new ArrayList<>();
    private MyLessonHotelEntityAdapter mAdapter;
    /**
     * The next page to request, counted from 1. A refresh resets it to 1, and load-more increments
     * it before the request.
     */
    int page = 1;
    /**
     * True for a pull-down refresh and false for load-more. myLessonListResp reads it to decide
     * between replacing and appending, and which spinner to stop.
     */
    boolean isRefresh;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_lession_layout;
    }

    @Override
    protected MyLessonPresenter createPresenter() {
        return new MyLessonPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void attachView() {
        presenter.getMyLessonList(page, 10);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests the first page again, as attachView did; a first page replaces the rows.
        page = 1;
        presenter.getMyLessonList(page, 10);
    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {
        initLessionList();
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                isRefresh = true;
                presenter.getMyLessonList(page, 10);
            }

            @Override
            public void loadMore() {
                // Incremented before the request, so from page 1 the first load-more asks for page
                // 2, which is items 11 to 20 at ten per page.
                page++;
                isRefresh = false;
                presenter.getMyLessonList(page, 10);
            }
        });
    }

    /**
     * 初始化课表列表
     */
    private void initLessionList() {
        mAdapter = new MyLessonHotelEntityAdapter(getActivity());

        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new MyLessonHotelEntityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, int position) {
                // The form value picks the screen. "replay" opens PlayBackActivity with the name
                // and id, "live" checks the start time first, and any other value does nothing.
                if (mMyLessonInfos.get(section).getClsOpenBookings().get(position).getForm().equals("replay")) {
                    Intent intent = new Intent(getActivity(), PlayBackActivity.class);
                    intent.putExtra("name", mMyLessonInfos.get(section).getClsOpenBookings().get(position).getLessonName());
                    intent.putExtra("id", mMyLessonInfos.get(section).getClsOpenBookings().get(position).getLessonId());
                    startActivity(intent);
                } else if (mMyLessonInfos.get(section).getClsOpenBookings().get(position).getForm().equals("live")) {
                    // The start time is parsed as epoch milliseconds and compared with the current
                    // time. For example, a start of now plus 60000 shows the not-started prompt
                    // and opens nothing. A non-numeric value throws NumberFormatException.
                    if (System.currentTimeMillis() < Long.parseLong(mMyLessonInfos.get(section).getClsOpenBookings().get(position).getStartTime())) {
                        DialogUtils.showPromote(getActivity(),"该公开课还未开始",null);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), LessonPlayActivity.class);
                    // Extras are read back by key on the receiving side, so each key must stay
                    // spelled exactly as written here.
                    intent.putExtra("teacherName", mMyLessonInfos.get(section).getClsOpenBookings().get(position).getTeacherName());
                    intent.putExtra("teacherAcatarPath", mMyLessonInfos.get(section).getClsOpenBookings().get(position).getTeacherAvatarPath());
                    intent.putExtra("name", mMyLessonInfos.get(section).getClsOpenBookings().get(position).getLessonName());
                    intent.putExtra("id", mMyLessonInfos.get(section).getClsOpenBookings().get(position).getLessonId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void myLessonListResp(final List<MyLessonInfo> list) {
        Log.d("", "dbg,list:" + list.size());
        if (list.size() > 0) {
            // The rows and the pull layout are views, so updating them is posted to the main
            // thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // page == 1 also counts as a replace, so the first load from attachView or
                    // onResume clears old rows even when isRefresh is false. For example, after
                    // two load-mores (page 3) a refresh sets page 1 and isRefresh true, and 10 new
                    // rows replace all 30.
                    if (isRefresh || page == 1) {
                        mMyLessonInfos.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();
                    }

                    mMyLessonInfos.addAll(list);
                    // The whole list is handed over and redrawn, not only the newly appended
                    // range.
                    mAdapter.setData(mMyLessonInfos);
                    mAdapter.notifyDataSetChanged();
                }
            });

        } else {
            // An empty page still has to stop whichever spinner is running. An empty refresh
            // leaves no old rows.
            if (isRefresh) {
                mMyLessonInfos.clear();
                mAdapter.setData(mMyLessonInfos);
                pull.finishRefresh();
            } else {
                pull.finishLoadMore();
            }
            // Past page 1, an empty result means paging has run out, so the user is told there is
            // no more data.
            if (page > 1) {
                ToastUtil.showToast("没有更多数据了");
                pull.finishLoadMore();
            }
        }
    }
}
