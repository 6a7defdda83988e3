/*
 * Checks the report shown after a paper is submitted and the member's own question pages, reusing
 * paper and submit from MakeQuestionTest. The report test answers one of two questions right. It
 * then reads the pie chart's slices, checks the numbered question list and restarts the same
 * paper. The other test collects a question and checks that the member page lists it under the
 * collection tab with its source paper, and that tapping the source reopens the paper.
 */
package com.xy103.edu.question;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.question.MakeQuestionActivity;
import com.xy103.edu.activity.question.MyQuestionActivity;
import com.xy103.edu.activity.question.QuestionReportActivity;
import com.xy103.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static com.xy103.edu.Host.click;
import static com.xy103.edu.question.Qb.shows;
import static com.xy103.edu.Host.tap;
import static com.xy103.edu.Host.text;
import static com.xy103.edu.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The report and its redo, and my questions and the collection. */
@RunWith(RobolectricTestRunner.class)
public class ReportAndMyQuestionsTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportChartsRightAndWrongNumbersEachQuestionAndStartsAgain() throws Exception {
        server = new Host().server;
        Host.login();
        MakeQuestionActivity make = MakeQuestionTest.paper(502, "2.1 财务指标");
        tap(make, "资产负债率");
        click(make, R.id.btn_next);
        tap(make, "速动资产÷流动负债");
        QuestionReportActivity report = MakeQuestionTest.submit(make);
        assertEquals("2.1 财务指标", text(report, R.id.tv_name));

        // The chart's data is read from its data field; each slice is mapped from its label to its
        // value and ARGB colour in hex, so 1.0 ff3cc37a is one right answer in a fully opaque
        // colour.
        PieData data = ReflectionHelpers.getField(report.findViewById(R.id.pie_chart), "data");
        PieDataSet slices = data.getDataSet();
        Map<String, String> chart = new HashMap<>();
        for (int i = 0; i < slices.getEntryCount(); i++) {
            chart.put(slices.getEntryForIndex(i).getLabel(), slices.getEntryForIndex(i).getValue() + " " + Integer.toHexString(slices.getColor(i)));
        }
        assertEquals("1.0 ff3cc37a", chart.get("正确"));
        assertEquals("1.0 fff25a4b", chart.get("错误"));
        // The report's numbered list loads after the chart, so the second number is awaited.
        await(() -> shows(report, "2"));
        TextView first = report.findViewById(R.id.recyclerView).findViewById(R.id.tv_index);
        assertEquals("1", first.getText().toString());
        // The first index is drawn in this colour.
        assertEquals(0xff1592E6, first.getCurrentTextColor());

        click(report, R.id.btn_start);
        Intent again = shadowOf(report).getNextStartedActivity();
        assertEquals(MakeQuestionActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(502, again.getIntExtra("id", 0));
        assertEquals("2.1 财务指标", again.getStringExtra("name"));
        // Starting again reopens the same paper id and name and closes the report.
        assertTrue(report.isFinishing());
    }

    @Test
    public void myQuestionsCountAndListTheCollectedQuestionsPapers() throws Exception {
        server = new Host().server;
        Host.login();
        MakeQuestionActivity make = MakeQuestionTest.paper(511, "2024年工程经济模拟卷（一）");
        // Collects the first question of paper 511 and waits until the star shows it collected.
        click(make, R.id.lin_stat);
        await(() -> shadowOf(((android.widget.ImageView) make.findViewById(R.id.iv_stat)).getDrawable()).getCreatedFromResId() == R.mipmap.select_stat_icon);

        MyQuestionActivity mine = Host.open(MyQuestionActivity.class, new Intent().putExtra("name", "学员小明"));
        // Collecting alone answers nothing, so the count stays 0 and the rate 0%.
        await(() -> "0".equals(text(mine, R.id.tv_count)));
        assertEquals("0%", text(mine, R.id.tv_success));
        assertTrue(shows(mine, "学员小明"));
        tap(mine, "收藏");
        await(() -> shows(mine, "来源:2024年工程经济模拟卷（一）"));
        assertTrue(shows(mine, "名义利率12%，按月计息，则月利率为（ ）。"));
        // Tapping the source line opens that paper with its id and name.
        tap(mine, "来源:2024年工程经济模拟卷（一）");
        Intent paper = shadowOf(mine).getNextStartedActivity();
        assertEquals(MakeQuestionActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(511, paper.getIntExtra("id", 0));
        assertEquals("2024年工程经济模拟卷（一）", paper.getStringExtra("name"));
    }
}
