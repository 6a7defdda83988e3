/*
 * Shows a month calendar with course days marked and, below it, the courses that start on the
 * selected day. loadData asks the presenter for the current month's courses, and the presenter
 * answers through courseListResp. That method replaces the course list, rebuilds the marker map
 * and calls getDayData to filter by the selected date. Selecting a day in another month or year
 * triggers a new request, while a day in the same month only reruns the filter. mYear, mMonth and
 * mDay hold the selected date with a 1-based month, and every filter step reads them.
 */
package com.xy103.edu.activity.systemcourse;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.CalendarCourseAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.CalendarCourseInfo;
import com.xy103.edu.presenter.systemcourse.CalendarCourseListPresenter;
import com.xy103.edu.view.systemcourse.CalendarCourseListView;
import com.xy103.edu.widget.group.GroupItemDecoration;
import com.xy103.edu.widget.group.GroupRecyclerView;
import com.xy103.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarCourseListActivity extends BaseActivity<CalendarCourseListView, CalendarCourseListPresenter> implements CalendarView.OnYearChangeListener, CalendarView.OnCalendarSelectListener, CalendarCourseListView {
    TextView tv_year;
    TextView tv_month;
    CalendarLayout mCalendarLayout;
    CalendarView mCalendarView;
    GroupRecyclerView mRecyclerView;
    /**
     * Selected date. mMonth is 1-based like the calendar widget's months, so it is compared
     * against Calendar.MONTH + 1.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    Date date;
    List<CalendarCourseInfo> calendarCourseInfoList;
    List<CalendarCourseInfo> dayList;
    CalendarCourseAdapter mCalendarCourseAdapter;
    /**
     * Reused for every start-time conversion in getDayData and courseListResp, so its time is
     * overwritten on each loop iteration.
     */
    Calendar mCalendar = Calendar.getInstance();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_calendar_course_list_layout;
    }

    @Override
    protected CalendarCourseListPresenter createPresenter() {
        return new CalendarCourseListPresenter(this, mContext, sweetAlertDialog);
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
        dayList = new ArrayList<>();
        tv_month = findViewById(R.id.tv_month);
        tv_year = findViewById(R.id.tv_year);
        mCalendarView = findViewById(R.id.calendarView);
        // A tap on the date header expands a collapsed calendar. A tap while it is expanded opens
        // the year picker and hides the month label until a day is selected again. The listener
        // reads mCalendarLayout only when clicked, after it has been assigned below.
        findViewById(R.id.lin_date).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();

                } else {
                    mCalendarView.showYearSelectLayout(mYear);
                    tv_month.setVisibility(View.GONE);
                }
            }
        });
        mCalendarLayout = findViewById(R.id.calendarLayout);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        tv_year.setText(mCalendarView.getCurYear() + "年");
        mYear = mCalendarView.getCurYear();
        tv_month.setText(mCalendarView.getCurMonth() + "月");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //列表设置分割线
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        calendarCourseInfoList = new ArrayList<>();
        mCalendarCourseAdapter = new CalendarCourseAdapter(this);
        mRecyclerView.setAdapter(mCalendarCourseAdapter);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
        mYear = mCalendarView.getCurYear();
        mMonth = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();
        // The presenter takes the month first, then the year, and its reply arrives in
        // courseListResp.
        presenter.getCalendarList(mCalendarView.getCurMonth(), mCalendarView.getCurYear());
    }

    /**
     * Day markers keyed by the marker calendar's toString. Several courses on the same day
     * overwrite one entry, so each day gets a single mark.
     */
    Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();

    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        tv_month.setVisibility(View.VISIBLE);
        tv_year.setText(String.valueOf(calendar.getYear()) + "年");
        tv_month.setText(calendar.getMonth() + "月");
        // This is compared before mYear and mMonth are overwritten below. Picking 12 March after 5
        // March only refilters, while picking 2 April refetches April's list. Until that reply
        // arrives, getDayData filters the old month's list, so the day list stays empty.
        if (mYear != calendar.getYear() || mMonth != calendar.getMonth()) {
            presenter.getCalendarList(calendar.getMonth(), calendar.getYear());
        }
        mYear = calendar.getYear();
        mMonth = calendar.getMonth();
        mDay = calendar.getDay();
        getDayData();

    }

    @Override
    public void onYearChange(int year) {
        // Only the labels change here. Month data is refetched only when a day in the new year is
        // selected.
        tv_year.setText(String.valueOf(year) + "年");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    /**
     * Rebuilds dayList from scratch with the courses whose start time, read as epoch milliseconds,
     * falls on mYear/mMonth/mDay in the device time zone. Entries without a start time are
     * skipped. It also reapplies the marker map, so it shows the markers that courseListResp last
     * built.
     */
    public void getDayData() {
        dayList.clear();
        Log.d("", "lxp,getDayDatagetDayData:");
        for (int i = 0; i < calendarCourseInfoList.size(); i++) {
            if (calendarCourseInfoList.get(i).getStartTime() != null) {
                date = new Date(Long.valueOf(calendarCourseInfoList.get(i).getStartTime()));
                mCalendar.setTime(date);
                if (mCalendar.get(Calendar.YEAR) == mYear) {
                    // Calendar.MONTH is zero-based, so a start in March gives 2, and 2 + 1 matches
                    // mMonth 3.
                    if (mCalendar.get(Calendar.MONTH) + 1 == mMonth) {
                        if (mCalendar.get(Calendar.DAY_OF_MONTH) == mDay) {
                            dayList.add(calendarCourseInfoList.get(i));
                        }
                    }
                }
            }
        }
        mCalendarView.setSchemeDate(map);
        mCalendarCourseAdapter.setData(dayList);
        mCalendarCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void courseListResp(ArrayList<CalendarCourseInfo> mCalendarCourseInfos) {
        // Both collections are cleared first, so markers and courses from the previously loaded
        // month don't carry over.
        calendarCourseInfoList.clear();
        map.clear();
        calendarCourseInfoList.addAll(mCalendarCourseInfos);
        for (int i = 0; i < calendarCourseInfoList.size(); i++) {
            if (calendarCourseInfoList.get(i).getStartTime() == null) {
                continue;
            }
            date = new Date(Long.valueOf(calendarCourseInfoList.get(i).getStartTime()));
            mCalendar.setTime(date);
            // Marks the start day in blue with the text "课", using the same 1-based month
            // conversion as getDayData.
            map.put(getSchemeCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1,
                    mCalendar.get(Calendar.DAY_OF_MONTH), 0xFF4192F2, "课").toString(), getSchemeCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1,
                    mCalendar.get(Calendar.DAY_OF_MONTH), 0xFF4192F2, "课"));
        }
        getDayData();


    }
}
