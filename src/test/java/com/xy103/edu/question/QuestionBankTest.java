/*
 * Drives the question bank screen of a profession against the stub server. It covers the member
 * header, the chapter list and the past, mock and live-test tabs, and switching subject from a
 * popup. Paging loads ten papers at a time and starts again at page one when the subject changes.
 * A profession with no subjects must show a notice and leave pull-to-refresh idle. Each test
 * assigns server, and tearDown stops it.
 */
package com.xy103.edu.question;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.question.MakeQuestionActivity;
import com.xy103.edu.activity.question.QuestionActivity;
import com.xy103.stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.xy103.edu.question.Qb.shows;
import static com.xy103.edu.Host.tap;
import static com.xy103.edu.Host.text;
import static com.xy103.edu.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The question bank's subjects, chapter practice, mock and past papers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the bank for a profession id; callers wait for the content they need.
     */
    private static QuestionActivity bank(int professionId) {
        return Host.open(QuestionActivity.class, new Intent().putExtra("professionId", professionId));
    }

    @Test
    public void bankShowsMemberChaptersPapersAndSwitchesSubject() throws Exception {
        server = new Host().server;
        Host.login();
        QuestionActivity bank = bank(1);
        await(() -> shows(bank, "学员小明") && shows(bank, "1.1 利息的计算"));
        // The avatar loads after the text, so its drawable is awaited separately.
        await(() -> ((android.widget.ImageView) bank.findViewById(R.id.iv_head)).getDrawable() != null);
        assertEquals("建设工程经济", text(bank, R.id.tv_subject));
        // A member who has answered nothing sees 0 answers and a 0% error rate.
        assertEquals("0", text(bank, R.id.tv_answerCount));
        assertEquals("0%", text(bank, R.id.tv_errorCount));
        assertTrue(shows(bank, "第一篇 工程经济第1章 资金时间价值"));
        assertTrue(shows(bank, "第一篇 工程经济第2章 财务分析"));
        tap(bank, "开始做题");
        Intent practice = shadowOf(bank).getNextStartedActivity();
        assertEquals(501, practice.getIntExtra("id", 0));
        assertEquals("1.1 利息的计算", practice.getStringExtra("name"));

        // Switching tabs replaces the list: the mock tab must not still show the past paper.
        Host.click(bank, R.id.tv_zhenti);
        await(() -> shows(bank, "2023年工程经济真题"));
        assertEquals("历年真题", text(bank, R.id.tv_title));
        Host.click(bank, R.id.tv_moni);
        await(() -> shows(bank, "2024年工程经济模拟卷（一）"));
        assertFalse(shows(bank, "2023年工程经济真题"));

        Host.click(bank, R.id.tv_subject);
        tap(Host.popup().getContentView(), "建设工程法规");
        await(() -> shows(bank, "建设工程法规模拟卷（一）"));
        assertEquals("建设工程法规", text(bank, R.id.tv_subject));
        tap(bank, "建设工程法规模拟卷（一）");
        Intent paper = shadowOf(bank).getNextStartedActivity();
        assertEquals(MakeQuestionActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals(541, paper.getIntExtra("id", 0));
        assertEquals("建设工程法规模拟卷（一）", paper.getStringExtra("name"));

        // 法规 has no chapters, so once this tab's answer arrives the 工程经济 chapters shown earlier
        // must be gone.
        Host.click(bank, R.id.tv_zhenren);      // 法规 has no chapters: 工程经济's go when the answer comes
        await(() -> "真人评测".equals(text(bank, R.id.tv_title)) && !shows(bank, "第一篇 工程经济第1章 资金时间价值"));
        // A pull-down refresh must end, not stay spinning.
        Host.pullDown(bank.findViewById(R.id.pull));
        await(() -> !((PullToRefreshLayout) bank.findViewById(R.id.pull)).isRefreshing());
    }

    @Test
    public void papersPageByTenAndAProfessionWithoutSubjectsSaysSo() throws Exception {
        // This server has 11 extra mock papers of subject 11, so the mock tab holds 12 in all.
        server = Qb.serverWithMorePapers();
        Host.login();
        QuestionActivity bank = bank(1);
        await(() -> shows(bank, "1.1 利息的计算"));
        Host.click(bank, R.id.tv_moni);
        RecyclerView list = bank.findViewById(R.id.recyclerView);
        // Pages hold ten: the first load shows 10, one pull-up adds the last 2 for 12, and a
        // further pull-up shows the no-more-data toast and adds nothing.
        await(() -> list.getAdapter().getItemCount() == 10);
        pullUp(bank);
        await(() -> list.getAdapter().getItemCount() == 12);
        pullUp(bank);
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        Host.click(bank, R.id.tv_subject);      // another subject starts again at its first page
        tap(Host.popup().getContentView(), "建设工程法规");
        // After switching subject the list restarts from page one and shows that subject's single
        // mock paper.
        await(() -> list.getAdapter().getItemCount() == 1 && shows(bank, "建设工程法规模拟卷（一）"));

        // Profession 99 has no subjects; the tabs and pulls must still leave the layout not
        // refreshing.
        QuestionActivity none = bank(99);
        await(() -> "该专业下没有题库科目".equals(ShadowToast.getTextOfLatestToast()));
        Host.click(none, R.id.tv_moni);
        Host.pullDown(none.findViewById(R.id.pull));
        pullUp(none);
        assertFalse(((PullToRefreshLayout) none.findViewById(R.id.pull)).isRefreshing());
    }

    /** Scrolls the list to its end and drags up, as a person asks for the next page. */
    private static void pullUp(QuestionActivity bank) {
        RecyclerView list = bank.findViewById(R.id.recyclerView);
        // The list must be at its last item before the push-up counts as asking for the next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lets the scroll finish laying out before the drag.
        Host.settle(100);
        Host.pushUp(bank.findViewById(R.id.pull));
    }
}
