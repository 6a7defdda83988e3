/*
 * Opens MainActivity's user tab and checks the screens reached from it: the member shown, personal
 * info edits, avatar upload, feedback, settings and logout, and what still works when the server
 * is stopped. The host field and its server come from LoggedIn. setUp keeps the activity
 * controller, the activity and the tab fragment's view, so entries are tapped inside the tab and
 * the screen each tap starts is fetched with Host.next. Taps expecting a server answer go through
 * click, which settles. Taps checked at once go through Host.click. Results are read from toasts,
 * SPUtils, screen texts and what the server recorded.
 */
package com.xy103.edu.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.LoggedIn;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.question.MyQuestionActivity;
import com.xy103.edu.activity.user.BrowserActivity;
import com.xy103.edu.activity.user.EditNameActivity;
import com.xy103.edu.activity.user.EditPhoneActivity;
import com.xy103.edu.activity.user.EditPwdActivity;
import com.xy103.edu.activity.user.FeedbackActivity;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.edu.activity.user.MyMsgActivity;
import com.xy103.edu.activity.user.SettingActivity;
import com.xy103.edu.activity.user.SignNameActivity;
import com.xy103.edu.activity.user.UserActivity;
import com.xy103.utils.Common;
import com.xy103.utils.SPUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre tab and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends LoggedIn {
    /**
     * Toast shown by each tab entry that only announces the feature is still in development; the
     * first test checks it for six entries.
     */
    private static final String DEV = "该功能正在开发中...";
    /**
     * Kept so the logout test can pause and resume MainActivity the same way a user returning to
     * it would.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private View tab;

    @Before
    public void openTheUserTab() {
        // setup() runs the activity through create, start and resume before the tab is tapped.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Lets startup requests come back before the user tab is tapped.
        Host.settle();
        click(main.findViewById(R.id.rbtn_user));
        // The fragment is found by the tag Common.INDEX_USER, and entry looks up its ids in this
        // root view.
        tab = main.getSupportFragmentManager().findFragmentByTag(Common.INDEX_USER).getView();
    }

    /** A click whose answer from the server is waited for. */
    private static void click(View v) {
        Host.click(v);
        Host.settle();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Host.click does not settle here; the started screen is taken from main's shadow through
     * Host.next, and callers cast it to the class they expect.
     */
    private Activity entry(int id) throws Exception {
        Host.click(tab.findViewById(id));
        return Host.next(main);
    }

    /** The address Glide was asked to show in this image view. */
    private static Object avatar(View image) {
        // The view's tag is the loader's request, and its private field "model" holds what was
        // passed in to load. The field is read by reflection, so renaming it would break this
        // helper.
        return ReflectionHelpers.getField(image.getTag(), "model");
    }

    @Test
    public void userTabShowsTheMemberAndOpensItsEntries() throws Exception {
        assertEquals("学员小明", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        // The avatar address is the server's base URL joined to the path the profile returned.
        assertEquals(host.server.getBaseUrl() + "files/avatar/1.png", avatar(tab.findViewById(R.id.iv_head)));
        assertTrue(tab.findViewById(R.id.btn_sign).isEnabled());
        for (int id : new int[]{R.id.btn_sign, R.id.rl_jifen, R.id.rl_more, R.id.lin_2, R.id.tv_video_cache, R.id.iv_video_cache}) {
            // Resetting first makes the toast checked come from this tap only; otherwise the
            // previous entry's identical toast would pass.
            ShadowToast.reset();
            Host.click(tab.findViewById(id));
            assertEquals(DEV, ShadowToast.getTextOfLatestToast());
        }
        assertTrue(entry(R.id.tv_msg) instanceof MyMsgActivity);
        assertTrue(entry(R.id.rl_head) instanceof UserActivity);
        assertTrue(entry(R.id.rl_setting) instanceof SettingActivity);
        assertTrue(entry(R.id.rl_feedback) instanceof FeedbackActivity);
        BrowserActivity help = (BrowserActivity) entry(R.id.rl_help);
        assertEquals("帮助中心", Host.text(help, R.id.tv_title));
        // The page is loaded by a WebView added as the first child of the webview container, and
        // its shadow reports the last URL loaded.
        assertEquals("http://help.school-app.example/#/djzy1", shadowOf((android.webkit.WebView) ((ViewGroup) help.findViewById(R.id.webview)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void personalInfoNicknamePhoneAndSignature() throws Exception {
        UserActivity user = (UserActivity) entry(R.id.rl_head);
        assertEquals(Host.PHONE, Host.text(user, R.id.tv_account));
        assertEquals("学员小明", Host.text(user, R.id.tv_nick));

        Host.click(user, R.id.rl2);
        EditNameActivity name = (EditNameActivity) Host.next(user);
        assertEquals("学员小明", Host.text(name, R.id.et_name));
        type(name, R.id.et_name, "小明同学");
        // The nickname save waits on the server, then closes the editor.
        click(name, R.id.tv_ok);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isFinishing());

        Host.click(user, R.id.rl5);
        EditPhoneActivity phone = (EditPhoneActivity) Host.next(user);
        type(phone, R.id.edit_phone, "13700137000");
        click(phone, R.id.button_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.edit_code, host.server.getLastSmsCode("13700137000"));
        // The confirm button is checked as enabled once phone and code are filled in.
        assertTrue(phone.findViewById(R.id.tv_ok).isEnabled());
        click(phone, R.id.tv_ok);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A confirmed phone change also replaces the phone kept in SPUtils.
        assertEquals("13700137000", SPUtils.getData("phone", ""));

        // A newly opened info screen reloads the profile, so it shows the nickname and phone saved
        // on the server.
        UserActivity back = Host.open(UserActivity.class, null);
        assertEquals("小明同学", Host.text(back, R.id.tv_nick));
        assertEquals("13700137000", Host.text(back, R.id.tv_account));

        Host.click(back, R.id.rl3);
        SignNameActivity sign = (SignNameActivity) Host.next(back);
        // An empty signature is refused before any request.
        Host.click(sign, R.id.tv_ok);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_name, "天天向上");
        Host.click(sign, R.id.tv_ok);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoPasswordIsCheckedThenChanged() throws Exception {
        UserActivity user = (UserActivity) entry(R.id.rl_head);
        Host.click(user, R.id.rl4);
        EditPwdActivity pwd = (EditPwdActivity) Host.next(user);
        type(pwd, R.id.edit_password, Host.PASSWORD);
        type(pwd, R.id.edit_password_2, "654321");
        // The two new passwords differ, so the mismatch toast comes first and no request is made.
        type(pwd, R.id.edit_password_3, "654320");
        Host.click(pwd, R.id.tv_ok);
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edit_password, "000000");
        // With the new passwords now matching, the wrong old password is sent and refused by the
        // server, and the screen stays open.
        type(pwd, R.id.edit_password_3, "654321");
        click(pwd, R.id.tv_ok);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());
        type(pwd, R.id.edit_password, Host.PASSWORD);
        click(pwd, R.id.tv_ok);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.isFinishing());

        // Logging in with the new password proves the change reached the server.
        LoginActivity login = Host.open(LoginActivity.class, null);
        Host.click(login, R.id.tv_login_password);
        type(login, R.id.edit_phone, Host.PHONE);
        type(login, R.id.edit_password, "654321");
        click(login, R.id.button_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes the same fixed bytes under whatever name it is given, so between calls only the file
     * name changes. It opens the photo choice from the head's popup, takes the intent started for
     * a result, and answers it with RESULT_OK and the file's Uri, as a picker would. It then
     * settles for the upload.
     */
    private void pick(UserActivity user, String fileName) throws Exception {
        File file = new File(user.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        Host.click(user, R.id.iv_head);
        Host.click(Host.popup().getContentView().findViewById(R.id.tv_photo));
        Intent asked = shadowOf(user).getNextStartedActivityForResult().intent;
        shadowOf(user).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Host.settle();
    }

    @Test
    public void personalInfoAvatarIsUploadedButNotAGif() throws Exception {
        UserActivity user = (UserActivity) entry(R.id.rl_head);
        // Only the ".gif" name differs from the accepted upload below, so the refusal is decided
        // from the name.
        pick(user, "anim.gif");
        assertEquals("不支持上传动图", ShadowToast.getTextOfLatestToast());
        pick(user, "head.png");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String path = (String) avatar(Host.open(UserActivity.class, null).findViewById(R.id.iv_head));
        // The stored avatar is a path under files/uploads/ on the server and keeps the uploaded
        // file's name.
        assertTrue(path, path.startsWith(host.server.getBaseUrl() + "files/uploads/") && path.endsWith("head.png"));
    }

    /** With the server gone: screens without the profile still take taps, and the upload's failure is shown. */
    @Test
    public void withTheServerDownEntriesStillWorkAndUploadFails() throws Exception {
        // Stopped before the info screen opens, so its profile request fails and it has no profile
        // to open the editors with.
        host.server.stop();
        UserActivity user = Host.open(UserActivity.class, null);
        for (int id : new int[]{R.id.rl2, R.id.rl4, R.id.rl5}) {
            Host.click(user, id);
        }
        // None of the three taps starts a screen.
        assertNull(shadowOf(user).getNextStartedActivity());
        MainActivity other = Host.open(MainActivity.class, null);
        click(other.findViewById(R.id.rbtn_user));
        Host.click(other.getSupportFragmentManager().findFragmentByTag(Common.INDEX_USER).getView().findViewById(R.id.iv_my_question));
        // The started screen is never created, so its intent's component class name is compared
        // instead.
        assertEquals(MyQuestionActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());

        pick(user, "head.png");
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        // The failure toast is shown and the progress dialog is not left up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackWithItsTypeReachesTheServer() throws Exception {
        FeedbackActivity feedback = (FeedbackActivity) entry(R.id.rl_feedback);
        Host.click(feedback, R.id.button_submit);
        // Content is checked before type: with neither set, the content toast comes first.
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_content, "视频偶尔卡顿");
        Host.click(feedback, R.id.button_submit);
        assertEquals("请选择反馈类别", ShadowToast.getTextOfLatestToast());

        Host.click(feedback, R.id.rl1);
        PopupWindow types = Host.popup();
        assertTrue(types.isShowing());
        View content = types.getContentView();
        // The popup's content has not been laid out. Measuring it 480 wide, at most 1600 high, and
        // laying it out makes the RecyclerView create its rows, so the view holder lookup returns
        // one.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        RecyclerView list = content.findViewById(R.id.list);
        // Choosing list position 3 fills in its label and closes the popup.
        Host.click(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("改进建议", Host.text(feedback, R.id.tv_type));
        assertFalse(types.isShowing());

        click(feedback, R.id.button_submit);
        assertEquals("感谢你的反馈，我们会第一时间处理", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // getFeedbacks returns the server's kept feedback as a JSON array string; exactly one
        // entry is expected.
        JSONArray kept = new JSONArray(host.server.getFeedbacks());
        assertEquals(1, kept.length());
        assertEquals("视频偶尔卡顿", kept.getJSONObject(0).getString("details"));
        // Position 3 in the list is sent as type "4".
        assertEquals("4", kept.getJSONObject(0).getString("type"));
    }

    @Test
    public void settingsThenLogoutSendsTheUserTabHome() throws Exception {
        SettingActivity setting = (SettingActivity) entry(R.id.rl_setting);
        assertEquals("1.0.0", Host.text(setting, R.id.tv_version));
        Host.click(setting, R.id.rl2);
        // Clearing the cache goes through a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        Host.click(setting, R.id.rl3);
        BrowserActivity privacy = (BrowserActivity) Host.next(setting);
        assertEquals("隐私协议", Host.text(privacy, R.id.tv_title));

        Host.click(setting, R.id.button_exit);
        assertTrue(setting.isFinishing());
        assertEquals("", SPUtils.getData("token", ""));
        assertEquals("", SPUtils.getData("phone", ""));
        assertEquals("", SPUtils.getData("tenantName", ""));
        // Logout clears the token, phone and tenant name but keeps the tenant number.
        assertEquals("T10001", SPUtils.getData("tenantNo", ""));

        // The logout happened on another screen; pausing and resuming main lets it react,
        // switching back to the index tab.
        mainController.pause().resume();
        Host.settle();
        assertTrue(((RadioButton) main.findViewById(R.id.rbtn_index)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rbtn_user)).isChecked());
        click(main.findViewById(R.id.rbtn_user));
        // With the token gone, the user tab again starts the login screen.
        assertTrue(Host.next(main) instanceof LoginActivity);
    }
}
