/*
 * Shows the result of a finished set of questions: a pie chart of correct against wrong counts,
 * the set's name and start time, and a six-column grid built from the report's questions.
 * Everything comes from the ReportMakeQuestionInfo serializable extra read in loadData, and no
 * presenter is used. The start button reopens MakeQuestionActivity with the same id and name
 * extras this screen was given.
 */
package com.xy103.edu.activity.question;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.xy103.edu.R;
import com.xy103.edu.adapter.question.QuestionReportListAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.ReportMakeQuestionInfo;
import com.xy103.edu.utils.PieChartUtil;
import com.xy103.utils.StatusBarUtil;

import java.util.HashMap;

public class QuestionReportActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    @BindView(R.id.pie_chart)
    PieChart pieChart;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Raw map from slice label to count stored as a string; loadData builds it and initChart hands
     * it to PieChartUtil.
     */
    private HashMap dataMap;
    private QuestionReportListAdapter mQuestionReportListAdapter;
    private ReportMakeQuestionInfo reportMakeQuestionInfo;

    @OnClick({R.id.back, R.id.btn_start, R.id.tv_replaporty, R.id.tv_repeats})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Forwards this screen's own "name" and "id" extras, with id defaulting to 0, then
            // finishes so the report is not left on the back stack behind the new run.
            case R.id.btn_start:
                Intent intent = new Intent(this, MakeQuestionActivity.class);
                Log.d("", "dev,name:" + getIntent().getStringExtra("name") + ",id:" + getIntent().getIntExtra("id", 0));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Must run after loadData fills dataMap. Selecting a slice writes its label into the chart
     * centre, and clearing the selection leaves the centre text as it was.
     */
    private void initChart() {
        PieChartUtil.getPieChart().setPieChart(pieChart, dataMap, "结果", true);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry pieEntry = (PieEntry) e;
                pieChart.setCenterText(pieEntry.getLabel());
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_question_report_layout;
    }

    /**
     * There is no presenter, because this screen makes no requests.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initVariables() {

    }

    /**
     * The report is read first because the map, the text views, the chart and the list all depend
     * on it. Counts are stored as strings; for example, 8 correct and 2 wrong give "正确" mapped to
     * "8" and "错误" mapped to "2".
     */
    @Override
    public void loadData() {
        reportMakeQuestionInfo = (ReportMakeQuestionInfo) getIntent().getSerializableExtra("reportMakeQuestionInfo");
        dataMap = new HashMap();
        dataMap.put("正确", String.valueOf(reportMakeQuestionInfo.getSuccessCount()));
        dataMap.put("错误", String.valueOf(reportMakeQuestionInfo.getErrorCount()));

        tv_time.setText(reportMakeQuestionInfo.getStartTime());
        tv_name.setText(reportMakeQuestionInfo.getName());
        initChart();
        initList();
    }

    /**
     * Lays the report's questions out six per row, with nested scrolling off and the grid not
     * focusable.
     */
    private void initList() {
        recyclerview.setLayoutManager(new GridLayoutManager(mContext, 6));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mQuestionReportListAdapter = new QuestionReportListAdapter(this, reportMakeQuestionInfo.getCountQuestion());
        recyclerview.setAdapter(mQuestionReportListAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        mQuestionReportListAdapter.notifyDataSetChanged();
    }
}
