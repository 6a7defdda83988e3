/*
 * Tests the app's launch-time flows, each against a fresh Host whose server is stopped after every
 * test, with permissions granted up front. Most tests open an activity through Host.open, act on
 * its views, let the main looper settle, then read what the app produced: the next started intent,
 * the latest dialog or toast, or values saved through SPUtils. Robolectric gives each test a fresh
 * application, so a test starts with no institution saved unless it calls Host.chooseTenant. What
 * is saved decides where the splash and the main tabs lead.
 */
package com.xy103.edu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.SplashActivity;
import com.xy103.edu.activity.user.BrowserActivity;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.edu.activity.user.SelectEduActivity;
import com.xy103.edu.dialog.UpdateDialog;
import com.xy103.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that run from the start: splash, privacy agreement, institution, main tabs, update check. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Created anew in setUp for every test. The app is pointed at its server.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        Host.grantPermissions();
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /**
     * Opens the splash and runs 2.5 s of wall and looper time so that its delayed start fires. It
     * asserts the splash finished, then opens whatever it started. Host.next returns null if
     * nothing was started, and getClass on that result would then throw.
     */
    private static Activity afterSplash() throws Exception {
        Activity splash = Host.open(SplashActivity.class, null);
        Host.settle(2500);
        assertTrue(splash.isFinishing());
        return Host.next(splash);
    }

    @Test
    public void splashRoutesBySavedInstitution() throws Exception {
        // With nothing saved, the splash leads to institution selection. After chooseTenant stores
        // the tenant, a second splash in the same test leads to the main screen.
        assertEquals(SelectEduActivity.class, afterSplash().getClass());
        Host.chooseTenant();
        assertEquals(MainActivity.class, afterSplash().getClass());
    }

    @Test
    public void launcherStartWhileTheTaskExistsOnlyFinishes() {
        // A launcher intent on an activity that is not the task root models the app being launched
        // again while its task already exists.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch);
        shadowOf(splash.get()).setIsTaskRoot(false);
        // Only create is run, not setup, so the checks see what onCreate alone did.
        splash.create();
        // Android fails the start of an activity whose onCreate does not reach Activity's own.
        assertTrue(ReflectionHelpers.getField(splash.get(), "mCalled"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void privacyAgreementIsAskedUntilAgreedAndItsLinksOpenTheBrowser() throws Exception {
        SelectEduActivity select = Host.open(SelectEduActivity.class, null);
        // The first SelectEduActivity must show the agreement, and agreeing must store the
        // yinsixieyi flag. After ShadowDialog.reset clears the record, opening the screen again
        // must show no dialog, which proves the flag is read on open.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.btn_ok).performClick();
        assertTrue(SPUtils.getData("yinsixieyi", false));
        ShadowDialog.reset();
        Host.open(SelectEduActivity.class, null);
        assertNull(ShadowDialog.getLatestDialog());

        // The links are clicked on the first activity, which is still live. The privacy intent is
        // actually opened so its title text can be checked, while the help intent is only
        // inspected for its title extra.
        select.findViewById(R.id.tv_yinsi).performClick();
        Host.settle();
        Intent privacy = shadowOf(select).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), privacy.getComponent().getClassName());
        BrowserActivity browser = Host.open(BrowserActivity.class, privacy);
        assertTrue(Host.texts(browser).contains("隐私协议"));
        select.findViewById(R.id.tv_help).performClick();
        assertEquals("帮助中心", shadowOf(select).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void choosingAnInstitutionByItsDomain() throws Exception {
        SelectEduActivity select = Host.open(SelectEduActivity.class, null);
        EditText domain = select.findViewById(R.id.et_edu);
        // Three cases in order. An empty field gives the empty-domain toast. An unknown domain
        // gives the not-found toast and saves nothing. demo saves T10001 with its name and starts
        // MainActivity.
        select.findViewById(R.id.iv_enter).performClick();
        Host.settle();
        assertEquals("请输入经销商域名", ShadowToast.getTextOfLatestToast());

        domain.setText("nowhere");
        select.findViewById(R.id.iv_enter).performClick();
        Host.settle();
        assertEquals("没有查询到该租户", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getData("tenantNo", ""));

        domain.setText("demo");
        select.findViewById(R.id.iv_enter).performClick();
        Host.settle();
        assertEquals("T10001", SPUtils.getData("tenantNo", ""));
        assertEquals("示例教育", SPUtils.getData("tenantName", ""));
        assertEquals(MainActivity.class, Host.next(select).getClass());
    }

    /** Found by the button or by Enter (down and up), the institution opens the main screen once. */
    @Test
    public void anInstitutionFoundOpensOneMainScreen() {
        // Each pass opens its own SelectEduActivity. The Enter pass sends both a down and an up
        // event, so a handler firing on both would show up here as a second started intent.
        for (boolean enter : new boolean[]{false, true}) {
            SelectEduActivity select = Host.open(SelectEduActivity.class, null);
            EditText domain = select.findViewById(R.id.et_edu);
            domain.setText("demo");
            if (enter) {
                domain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                domain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            } else {
                select.findViewById(R.id.iv_enter).performClick();
            }
            Host.settle();
            assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
            // getNextStartedActivity consumes started intents one at a time, so null here means no
            // second start was queued.
            assertNull(shadowOf(select).getNextStartedActivity());
        }
    }

    @Test
    public void mainTabsShowHomeAndAskALoginForTheOthers() throws Exception {
        Host.chooseTenant();
        MainActivity main = Host.open(MainActivity.class, null);
        assertTrue(Host.texts(main).contains("示例教育"));
        // The main screen opens with a dialog on top, which is dismissed before the tabs are
        // tried. With nobody logged in, each tab other than home must start LoginActivity.
        ShadowDialog.getLatestDialog().dismiss();
        for (int tab : new int[]{R.id.rbtn_course, R.id.rbtn_user}) {
            main.findViewById(tab).performClick();
            Host.settle();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void updateCheckOffersANewerVersionAndDownloadsIt() throws Exception {
        Host.chooseTenant();
        MainActivity main = Host.open(MainActivity.class, null);
        // The update dialog appears on open because the server offers V1.1.0, newer than the
        // installed version. The cast fails if the latest dialog is of another kind.
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertTrue(Host.texts(main).size() > 0);
        assertEquals("发现新版本 V1.1.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        update.findViewById(R.id.btn_ok).performClick();
        // Three seconds of settling let the download run in the background and write its result to
        // the dialog's hint text.
        Host.settle(3000);
        assertEquals("下载完成", update.tv_hint.getText().toString());
    }

    @Test
    public void updateCheckShowsNothingWhenCurrent() throws Exception {
        Host.chooseTenant();
        // Setting the installed versionName to 1.1.0, the version the server offers, makes the app
        // current. assertFalse with instanceof also passes when no dialog was shown at all.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.xy103.edu").versionName = "1.1.0";
        Host.open(MainActivity.class, null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }
}
