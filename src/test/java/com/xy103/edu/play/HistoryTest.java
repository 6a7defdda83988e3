/*
 * Checks the watch-history screen against watch records sent to the stub server after course 101
 * is bought. Lesson 1001 gets two records and lesson 1002 gets one, and each lesson must appear
 * once with its summed time. A load-more call must then end in the no-more-data toast while the
 * rows already shown stay.
 */
package com.xy103.edu.play;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.systemcourse.HistoryCourseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;

/** The watch history, from the records the stand-in kept. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends LoggedIn {

    @Test
    public void watchedLessonsAreListedOnceWithTheirTimeAndPagingEnds() throws Exception {
        Member.buy(host.server, 101);
        Member.record(1001, 40, 101);
        Member.record(1002, 65, 101);
        // Second record for lesson 1001: 40 + 20 = 60 seconds, so its single row must read 01:00;
        // lesson 1002's 65 seconds read 01:05.
        Member.record(1001, 20, 101);
        HistoryCourseListActivity history = Host.open(HistoryCourseListActivity.class, null);
        Host.await(() -> Host.find(history, "第一章 建设工程经济 资金时间价值") != null);
        assertNotNull(Host.find(history, "时长：01:00"));
        assertNotNull(Host.find(history, "第一章 建设工程经济 财务分析"));
        assertNotNull(Host.find(history, "时长：01:05"));

        // The pull layout's listener is read from its refreshListener field so loadMore can be
        // called directly instead of simulating a drag.
        BaseRefreshListener pull = ReflectionHelpers.getField(history.findViewById(R.id.pull), "refreshListener");
        pull.loadMore();
        Host.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Host.find(history, "第一章 建设工程经济 资金时间价值"));
    }
}
