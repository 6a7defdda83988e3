/*
 * Checks how HttpControl routes a reply, by calling SelectEduPresenter.selectEdu against the
 * server from a fresh Host. A known domain reaches the view's success callback. A refusal from the
 * server and a failed connection both skip the callback and show a toast. The test records each
 * callback in answers and watches the progress dialog given to the presenter, which shows while a
 * request runs and is dismissed after every outcome.
 */
package com.xy103.network;

import android.app.Activity;

import com.xy103.edu.Host;
import com.xy103.edu.presenter.user.SelectEduPresenter;
import com.xy103.edu.view.user.SelectEduView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** HttpControl's routing of answers, through SelectEduPresenter against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HttpControlTest {
    private Host host;
    /**
     * Each selectEduResp call is kept as "success tenantNo tenantName", so one assertion checks
     * both the count and the values.
     */
    private final List<String> answers = new ArrayList<>();
    private SweetAlertDialog dialog;
    private SelectEduPresenter presenter;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passed to the presenter so the tests can see it shown during a request and dismissed
        // after.
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        presenter = new SelectEduPresenter(new SelectEduView() {
            @Override
            public void selectEduResp(boolean isSuccess, String tenantNo, String tenantName) {
                answers.add(isSuccess + " " + tenantNo + " " + tenantName);
            }

            @Override
            public void initViews() {
            }

            @Override
            public void initVariables() {
            }

            @Override
            public void loadData() {
            }
        }, activity, dialog);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    @Test
    public void knownDomainReachesSuccessWithTheTenant() {
        presenter.selectEdu("demo");
        // The dialog is checked before Host.settle, while the request is still pending.
        assertTrue(dialog.isShowing());
        Host.settle();
        assertEquals("[true T10001 示例教育]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownDomainGoesToFailWithTheServersMessage() {
        presenter.selectEdu("nowhere");
        Host.settle();
        assertTrue(answers.isEmpty());
        // The view is not called; the toast carries the server's own message.
        assertEquals("没有查询到该租户", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closedPortGoesToError() {
        // With the server stopped the connection is refused, and the toast text includes the
        // exception's class name.
        host.server.stop();
        presenter.selectEdu("demo");
        Host.settle();
        assertTrue(answers.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertFalse(dialog.isShowing());
    }
}
