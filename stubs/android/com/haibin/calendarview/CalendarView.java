// Stand-in for com.haibin.calendarview.CalendarView (haibin CalendarView library, not served
// here). A month grid starting on Sunday, with arrows (or a horizontal swipe) to change month and a
// year picker. It starts on today; picking a day, and every change of month (which selects today in
// the current month, else the 1st), is reported to OnCalendarSelectListener. Days whose yyyyMMdd key
// is in the map given to setSchemeDate show their scheme text in their scheme colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final int ACCENT = 0xFF4192F2;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private int selectedDay;
    private int firstYearOfPage;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;

    private final TextView title;
    private final LinearLayout weekRow;
    private final MonthView monthView;
    private final GridView yearGrid;
    private final List<Integer> years = new ArrayList<>();
    private final ArrayAdapter<Integer> yearAdapter;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selectedDay = curDay;

        // The stub builds its own header here, with arrows that change the month and a title
        // showing the year and month or the page of years. The library's CalendarView draws only
        // the week bar and the month pages, so an app that uses it adds and updates any such title
        // and buttons itself.
        LinearLayout header = new LinearLayout(context);
        TextView prev = headerText("‹");
        title = headerText("");
        TextView next = headerText("›");
        header.addView(prev, new LayoutParams(dp(48), dp(40)));
        header.addView(title, new LayoutParams(0, dp(40), 1));
        header.addView(next, new LayoutParams(dp(48), dp(40)));
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        addView(header);

        weekRow = new LinearLayout(context);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF999999);
            weekRow.addView(tv, new LayoutParams(0, dp(28), 1));
        }
        addView(weekRow);

        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        yearGrid = new GridView(context);
        yearGrid.setNumColumns(3);
        yearAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, years);
        yearGrid.setAdapter(yearAdapter);
        yearGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int year = years.get(position);
                showMonthGrid();
                if (yearListener != null) {
                    yearListener.onYearChange(year);
                }
                showMonth(year, shownMonth);
            }
        });
        yearGrid.setVisibility(GONE);
        addView(yearGrid, new LayoutParams(LayoutParams.MATCH_PARENT, dp(240)));
        updateTitle();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Sets the listener and reports the day selected now (today at first), as not clicked. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                reportSelected(false);
            }
        });
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    /** Marks the days whose key (Calendar.toString()) is in the map; the previous marks go. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = map == null ? new HashMap<String, Calendar>() : map;
        monthView.invalidate();
    }

    /** Replaces the month grid by a page of twelve years around the given one. */
    public void showYearSelectLayout(int year) {
        firstYearOfPage = Math.max(MIN_YEAR, Math.min(year - 4, MAX_YEAR - 11));
        fillYears();
        weekRow.setVisibility(GONE);
        monthView.setVisibility(GONE);
        yearGrid.setVisibility(VISIBLE);
    }

    private boolean isYearPicking() {
        return yearGrid.getVisibility() == VISIBLE;
    }

    private void fillYears() {
        years.clear();
        for (int i = 0; i < 12; i++) {
            years.add(firstYearOfPage + i);
        }
        yearAdapter.notifyDataSetChanged();
        title.setText(firstYearOfPage + " - " + (firstYearOfPage + 11));
    }

    private void showMonthGrid() {
        yearGrid.setVisibility(GONE);
        weekRow.setVisibility(VISIBLE);
        monthView.setVisibility(VISIBLE);
    }

    private void step(int delta) {
        if (isYearPicking()) {
            firstYearOfPage = Math.max(MIN_YEAR, Math.min(firstYearOfPage + 12 * delta, MAX_YEAR - 11));
            fillYears();
            return;
        }
        int month = shownMonth + delta;
        int year = shownYear;
        if (month < 1) {
            month = 12;
            year--;
        } else if (month > 12) {
            month = 1;
            year++;
        }
        showMonth(year, month);
    }

    private void showMonth(int year, int month) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day(year, month, 1));
            }
            updateTitle();
            return;
        }
        shownYear = year;
        shownMonth = month;
        selectedDay = year == curYear && month == curMonth ? curDay : 1;
        updateTitle();
        monthView.requestLayout();
        monthView.invalidate();
        reportSelected(false);
    }

    private void updateTitle() {
        title.setText(shownYear + "年" + shownMonth + "月");
    }

    private void reportSelected(boolean isClick) {
        if (selectListener != null) {
            selectListener.onCalendarSelect(day(shownYear, shownMonth, selectedDay), isClick);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private TextView headerText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(16);
        return tv;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The days of the shown month, seven columns from Sunday. */
    private class MonthView extends View {
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int rowHeight = dp(48);
        private float downX;
        private float downY;

        MonthView(Context context) {
            super(context);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(dp(15));
            schemePaint.setTextAlign(Paint.Align.CENTER);
            schemePaint.setTextSize(dp(10));
            circlePaint.setColor(ACCENT);
        }

        /** 0 for Sunday ... 6 for Saturday: the column of the 1st. */
        private int offset() {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(shownYear, shownMonth - 1, 1);
            return c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        }

        private int daysInMonth() {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.clear();
            c.set(shownYear, shownMonth - 1, 1);
            return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        }

        private int rows() {
            return (offset() + daysInMonth() + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows() * rowHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            int offset = offset();
            int days = daysInMonth();
            for (int d = 1; d <= days; d++) {
                int cell = offset + d - 1;
                float cx = (cell % 7 + 0.5f) * cellWidth;
                float cy = (cell / 7 + 0.5f) * rowHeight;
                boolean selected = d == selectedDay;
                if (selected) {
                    canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.45f, circlePaint);
                }
                boolean today = shownYear == curYear && shownMonth == curMonth && d == curDay;
                textPaint.setColor(selected ? 0xFFFFFFFF : today ? ACCENT : 0xFF333333);
                canvas.drawText(String.valueOf(d), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                Calendar scheme = schemes.get(day(shownYear, shownMonth, d).toString());
                if (scheme != null) {
                    schemePaint.setColor(selected ? 0xFFFFFFFF : scheme.getSchemeColor());
                    String text = scheme.getScheme();
                    if (text == null || text.isEmpty()) {
                        canvas.drawCircle(cx, cy + dp(10), dp(2), schemePaint);
                    } else {
                        canvas.drawText(text, cx, cy + dp(18), schemePaint);
                    }
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    float dx = event.getX() - downX;
                    if (Math.abs(dx) > getWidth() / 4f && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                        step(dx < 0 ? 1 : -1);
                        return true;
                    }
                    int col = (int) (event.getX() / (getWidth() / 7f));
                    int row = (int) (event.getY() / rowHeight);
                    int d = row * 7 + col - offset() + 1;
                    if (col >= 0 && col < 7 && row >= 0 && d >= 1 && d <= daysInMonth()) {
                        selectedDay = d;
                        invalidate();
                        reportSelected(true);
                    }
                    return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
