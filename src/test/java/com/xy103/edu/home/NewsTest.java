/*
 * Opens SiteNewListActivity for profession 1 without a login and checks that its first two pages
 * each list two rows of their own news type. It then checks that tapping a row opens a detail
 * screen showing that article's title, source line and content. setUp only chooses a tenant, and
 * tearDown stops the server that Host started.
 */
package com.xy103.edu.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.news.SiteNewListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The news list's two type tabs and a news item, reached without logging in. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        Host.chooseTenant();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void newsTabsListTheirTypeAndAnItemShowsItsArticle() throws Exception {
        Activity list = Host.open(SiteNewListActivity.class, new Intent().putExtra("id", 1));
        View policies = Steps.page(list, R.id.viewpager, 0);
        RecyclerView policyRows = policies.findViewById(R.id.recyclerview);
        // Each page binds its rows only after it is shown, so the child count is awaited before
        // the texts are read.
        Host.await(() -> policyRows.getChildCount() == 2);
        assertEquals(Arrays.asList("2024年一级建造师考试政策调整通知", "来源:示例教育", "2024-03-01",
                "建造师继续教育管理办法解读", "来源:示例教育", "2024-02-20"), Host.texts(policyRows));
        View guides = Steps.page(list, R.id.viewpager, 1);
        RecyclerView guideRows = guides.findViewById(R.id.recyclerview);
        Host.await(() -> guideRows.getChildCount() == 2);
        assertEquals("一级建造师报考条件与流程", Host.texts(guideRows).get(0));

        // The click goes to the row's lin child, which opens the detail screen for that item.
        guideRows.getChildAt(0).findViewById(R.id.lin).performClick();
        Activity detail = Host.next(list);
        TextView content = detail.findViewById(R.id.tv_content);
        // Non-empty content marks the detail as loaded. Only its first line is compared, because
        // splitting on newlines keeps that line at index 0.
        Host.await(() -> content.getText().length() > 0);
        assertEquals("一级建造师报考条件与流程", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("来源:示例教育  2024-02-15", ((TextView) detail.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("报考条件、报名流程及所需材料。", content.getText().toString().split("\n")[0]);
    }
}
