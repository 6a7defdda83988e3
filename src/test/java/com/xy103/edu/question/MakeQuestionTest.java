/*
 * Drives the answering screen for question papers and checks how answers are scored and stored.
 * There is no logged-in base class here: each test takes its server from a new Host or from Qb and
 * logs in itself. tearDown stops that server, so every test must assign server before it can fail.
 * paper opens a paper and waits for its question count, and submit ends the paper and returns the
 * report screen it started; the report tests reuse both.
 */
package com.xy103.edu.question;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.question.MakeQuestionActivity;
import com.xy103.edu.activity.question.MyQuestionActivity;
import com.xy103.edu.activity.question.QuestionActivity;
import com.xy103.edu.activity.question.QuestionReportActivity;
import com.xy103.edu.adapter.question.QuestionAnalysisAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.MakeQuestionInfo;
import com.xy103.edu.bean.ReportMakeQuestionInfo;
import com.xy103.edu.dialog.WrongFeedbackDialog;
import com.xy103.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.xy103.edu.Host.click;
import static com.xy103.edu.question.Qb.shows;
import static com.xy103.edu.Host.tap;
import static com.xy103.edu.Host.text;
import static com.xy103.edu.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Answering a paper, checking, collecting, feedback and submitting; the scoring rules. */
@RunWith(RobolectricTestRunner.class)
public class MakeQuestionTest {
    private StubServer server;

    /**
     * Stops whichever server the test assigned; a test that never set server would throw here.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the answering screen for paper id and name and waits until tv_total has text, which is
     * set once the questions have loaded.
     */
    static MakeQuestionActivity paper(int id, String name) {
        MakeQuestionActivity make = Host.open(MakeQuestionActivity.class, new Intent().putExtra("id", id).putExtra("name", name));
        await(() -> !text(make, R.id.tv_total).isEmpty());
        return make;
    }

    /** Submits and opens the report that the submit started. */
    static QuestionReportActivity submit(MakeQuestionActivity make) throws Exception {
        // Submitting finishes the answering screen; waiting for isFinishing makes sure the report
        // activity was started before Host.next reads it.
        click(make, R.id.button_exit);
        await(make::isFinishing);
        return (QuestionReportActivity) Host.next(make);
    }

    /**
     * Returns the resource id the star icon was created from, which tells whether the current
     * question is collected.
     */
    private static int star(Activity make) {
        return shadowOf(((ImageView) make.findViewById(R.id.iv_stat)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answerCheckCollectReportAndSubmitAPaper() throws Exception {
        server = new Host().server;
        Host.login();
        MakeQuestionActivity make = paper(501, "1.1 利息的计算");
        // Paper 501 has four questions, shown as (4).
        assertEquals("(4)", text(make, R.id.tv_total));
        assertEquals("单选", text(make, R.id.tv_type));
        tap(make, "130");
        click(make, R.id.btn_next);
        assertEquals("多选", text(make, R.id.tv_type));
        tap(make, "资金周转速度");
        tap(make, "资金使用时间");
        tap(make, "资金数量");
        click(make, R.id.tv_check);
        // Three choices were picked; checking shows the answer A,B,C and its test points.
        assertTrue(shows(make, "答案：A,B,C"));
        assertTrue(shows(make, "考点：资金时间价值,影响因素"));
        click(make, R.id.btn_next);
        assertEquals("简答", text(make, R.id.tv_type));
        ((EditText) make.findViewById(R.id.et_content)).setText("复利对利息计息，单利只对本金计息");
        click(make, R.id.btn_next);
        assertTrue(shows(make, "计算静态投资回收期。"));
        // The last question has no next question, so its next button is disabled.
        assertFalse(make.findViewById(R.id.btn_next).isEnabled());
        ((EditText) make.findViewById(R.id.recyclerView).findViewById(R.id.et_content)).setText("5年");
        make.findViewById(R.id.recyclerView).findViewById(R.id.tv_check).performClick();
        await(() -> shows(make, "解析：1000÷200=5年。"));

        click(make, R.id.lin_stat);
        await(() -> star(make) == R.mipmap.select_stat_icon);
        // A second tap on a collected question asks for confirmation before removing it, and only
        // the confirm button clears the star.
        click(make, R.id.lin_stat);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定取消收藏该试题？", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        ask.findViewById(R.id.btn_confirm).performClick();
        await(() -> star(make) == R.mipmap.default_stat_icon);

        click(make, R.id.lin_more);
        // Picks the second reason, types a note and sends it; success shows a toast.
        WrongFeedbackDialog feedback = (WrongFeedbackDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) feedback.findViewById(R.id.rbt_2)).setChecked(true);
        feedback.getEt_content().setText("第二小题条件不全");
        feedback.findViewById(R.id.btn_ok).performClick();
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        click(make, R.id.lin_menu);
        // Picks question 2 from the menu popup; it must become current and show its choices.
        tap(Host.popup().getContentView(), "2");
        assertEquals("2", text(make, R.id.tv_cur));
        assertTrue(shows(make, "A") && make.findViewById(R.id.recyclerView).isShown());
        // The title shows the elapsed time as hh:mm:ss.
        assertTrue(text(make, R.id.tv_title).matches("\\d\\d:\\d\\d:\\d\\d"));

        QuestionReportActivity report = submit(make);
        ReportMakeQuestionInfo info = (ReportMakeQuestionInfo) report.getIntent().getSerializableExtra("reportMakeQuestionInfo");
        // The report gets three right answers and none wrong.
        assertEquals(3, info.getSuccessCount());
        assertEquals(0, info.getErrorCount());
    }

    @Test
    public void onlyAnswersEqualToThePapersCountAndTheStandInKeepsTheRecord() throws Exception {
        server = new Host().server;
        Host.login();
        MakeQuestionActivity make = paper(511, "2024年工程经济模拟卷（一）");
        tap(make, "12%");
        // A single-choice question keeps only the last pick: A, which is right.
        tap(make, "1%");                       // a single choice keeps only the last pick: "A", right
        click(make, R.id.btn_next);
        tap(make, "税金");
        // Two picks give A,D where A,B,D is expected, so the answer is wrong.
        tap(make, "投资");                     // "A,D", not "A,B,D": wrong
        // The third question is left unanswered.
        click(make, R.id.btn_next);            // the third is left unanswered
        QuestionReportActivity report = submit(make);
        ReportMakeQuestionInfo info = (ReportMakeQuestionInfo) report.getIntent().getSerializableExtra("reportMakeQuestionInfo");
        // One right and two wrong, as the report sees it.
        assertEquals(1, info.getSuccessCount());
        assertEquals(2, info.getErrorCount());
        // The per-question types differ for the wrong (index 1) and the unanswered (index 2)
        // question.
        assertEquals(2, info.getCountQuestion().get(1).getType());
        assertEquals(0, info.getCountQuestion().get(2).getType());

        QuestionActivity bank = Host.open(QuestionActivity.class, new Intent().putExtra("professionId", 1));
        // The server counts only answered questions: 2 answered, 1 of them wrong, so the error
        // rate is 1 / 2 = 50%; the member page shows 2 and 50% as well.
        await(() -> "2".equals(text(bank, R.id.tv_answerCount)));
        assertEquals("50%", text(bank, R.id.tv_errorCount));
        MyQuestionActivity mine = Host.open(MyQuestionActivity.class, new Intent());
        await(() -> "2".equals(text(mine, R.id.tv_count)));
        assertEquals("50%", text(mine, R.id.tv_success));
    }

    @Test
    public void emptyPaperSaysSoAndBackAsksBeforeLeaving() throws Exception {
        // This server's seed adds paper 599, which has no questions.
        server = Qb.serverWithMorePapers();
        Host.login();
        MakeQuestionActivity empty = Host.open(MakeQuestionActivity.class, new Intent().putExtra("id", 599).putExtra("name", "待上传真题"));
        await(() -> "该试卷下没有试题".equals(ShadowToast.getTextOfLatestToast()));

        // Built by a controller so the test can later drive its lifecycle to destroy.
        ActivityController<MakeQuestionActivity> opened = Robolectric.buildActivity(MakeQuestionActivity.class,
                new Intent().putExtra("id", 502).putExtra("name", "2.1 财务指标")).setup();
        MakeQuestionActivity make = opened.get();
        await(() -> !text(make, R.id.tv_total).isEmpty());
        click(make, R.id.back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出当前做题？", ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        // The back button only asks; the screen keeps running until the dialog is confirmed.
        assertFalse(make.isFinishing());
        ask.findViewById(R.id.btn_confirm).performClick();
        assertTrue(make.isFinishing());
        // Confirming on one screen must not finish the other, empty paper's screen.
        assertFalse(empty.isFinishing());
        // Destroying the finished screen must stop its timer; the title is then read, 5 s of
        // main-looper time is run, and the text must not have changed.
        opened.pause().stop().destroy();         // as Android ends a finished screen; its clock stops with it
        Host.settle(100);
        String shown = text(make, R.id.tv_title);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Host.settle(1500);
        assertEquals(shown, text(make, R.id.tv_title));
    }

    @Test
    public void aReusedCaseRowReportsItsTextForItsNewSubQuestionOnly() throws Exception {
        server = new Host().server;
        List<Integer> rows = new ArrayList<>();
        // The adapter is built on two empty case sub-questions, and one holder is bound to row 0
        // and then to row 1, as a recycled view would be.
        QuestionAnalysisAdapter adapter = new QuestionAnalysisAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(new MakeQuestionInfo.QuCaseTypes(), new MakeQuestionInfo.QuCaseTypes()));
        adapter.setCallBackItemClick(new QuestionAnalysisAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
            }

            @Override
            public void onTextChanged(String value, int position) {
                // Records each position for which a text change is reported.
                rows.add(position);
            }
        });
        BaseRecyclerHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        ((EditText) row.itemView.findViewById(R.id.et_content)).setText("可行");
        // Typing after the rebind reports only position 1; a listener left over from the row 0
        // binding would add a 0.
        assertEquals(Arrays.asList(1), rows);
    }
}
