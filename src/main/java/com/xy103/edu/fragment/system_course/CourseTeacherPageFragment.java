/*
 * Shows a course's teachers in a RecyclerView, with a heading that gives the total count.
 * initViews reads the course info from the arguments and binds an adapter to mTeachers.
 * initVariables asks the presenter for the teacher list by course id, and it only sends the
 * request once initViews has set the info. The presenter answers through teacherListResp, which
 * refills the shared list and refreshes the adapter and heading.
 */
package com.xy103.edu.fragment.system_course;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.TeacherItemAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.bean.TeacherInfo;
import com.xy103.edu.presenter.systemcourse.CourseTeacherPresenter;
import com.xy103.edu.view.systemcourse.CourseTeacherView;

import java.util.ArrayList;

public class CourseTeacherPageFragment extends BaseFragment<CourseTeacherView, CourseTeacherPresenter> implements
        CourseTeacherView {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_teacher)
    TextView tv_teacher;
    SystemCourseDetailInfo mSystemCourseDetailInfo;
    private TeacherItemAdapter mTeacherItemAdapter;
    /**
     * The adapter is given this same list instance, so responses clear and refill it rather than
     * replacing it.
     */
    ArrayList<TeacherInfo.Teacher> mTeachers = new ArrayList<>();

    public static CourseTeacherPageFragment newInstance(SystemCourseDetailInfo mSystemCourseDetailInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("mSystemCourseDetailInfo", mSystemCourseDetailInfo);
        CourseTeacherPageFragment fragment = new CourseTeacherPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getContentLayout() {
        return R.layout.page_course_teacher_layout;
    }

    @Override
    protected CourseTeacherPresenter createPresenter() {
        // The presenter is given this fragment as its view, and it reports back through
        // teacherListResp.
        return new CourseTeacherPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSystemCourseDetailInfo = (SystemCourseDetailInfo) bundle.getSerializable("mSystemCourseDetailInfo");
        }
        initList();
    }

    private void initList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mTeacherItemAdapter = new TeacherItemAdapter(getActivity(), mTeachers);
        recyclerview.setAdapter(mTeacherItemAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    @Override
    public void initVariables() {
        if (mSystemCourseDetailInfo != null) {
            // No request is made when the arguments held no course info. The arguments 0 and 10
            // are passed through to the presenter unchanged.
            presenter.getTeacherList(mSystemCourseDetailInfo.getId(), 0, 10);
        }
    }

    @Override
    public void teacherListResp(TeacherInfo teacherInfo) {
        // Each response replaces the earlier entries instead of appending to them.
        mTeachers.clear();
        mTeachers.addAll(teacherInfo.getList());
        mTeacherItemAdapter.notifyDataSetChanged();
        // For example, a total count of 3 sets the heading to "授课老师（3位）". With a count of 0, the
        // heading keeps whatever text it already had.
        if (teacherInfo.getTotalCount() > 0) {
            tv_teacher.setText("授课老师（" + teacherInfo.getTotalCount() + "位）");
        }
    }
}
