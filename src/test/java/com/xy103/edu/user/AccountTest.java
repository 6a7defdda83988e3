/*
 * Drives the account screens under Robolectric and checks what each tap leads to: password and
 * SMS-code login, registration and password reset. Every test uses the server reached through a
 * fresh Host made in setUp and stopped in tearDown. Helpers open a screen, fill its fields with
 * type and tap with click, which calls Host.settle so the server's answer has come back before
 * anything is checked. Results are read from the latest toast, from the token and phone kept by
 * SPUtils, and from whether the screen is finishing. SMS codes come from the server's record of
 * the last code it sent to a phone.
 */
package com.xy103.edu.user;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xy103.edu.Host;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.edu.activity.user.RegisterActivity;
import com.xy103.edu.activity.user.ResetPwdActivity;
import com.xy103.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in (password and SMS code), register and reset the password, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A number the server does not know: logging in with it is answered with the not-registered
     * toast, while registering it succeeds.
     */
    private static final String NEW_PHONE = "13900139000";
    /**
     * Rebuilt before every test, so no test sees another's server or its state.
     */
    private Host host;

    @Before
    public void setUp() throws Exception {
        // Host.chooseTenant and Host.grantPermissions run before any screen is opened, so each
        // screen a test opens starts after them.
        host = new Host();
        Host.chooseTenant();
        Host.grantPermissions();
    }

    @After
    public void tearDown() {
        // Stopping the server here frees it for the next test's Host.
        host.server.stop();
    }

    /**
     * The cast fails the test if the id is not an EditText on this screen.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A click whose answer from the server is waited for. */
    private static void click(Activity a, int id) {
        Host.click(a, id);
        // Without this wait, the assertions that follow would read the toast and stored values
        // from before the server answered.
        Host.settle();
    }

    /**
     * Asserts first so the test fails with the button's name, for example "enabled: button_login",
     * when the screen has not enabled it, instead of failing later on a toast check.
     */
    private static void clickEnabled(Activity a, int id) {
        assertTrue("enabled: " + a.getResources().getResourceEntryName(id), a.findViewById(id).isEnabled());
        click(a, id);
    }

    /** The user tab without a token opens the login screen. */
    private static LoginActivity loginScreen() throws Exception {
        // With no token stored, tapping the user tab must start LoginActivity rather than show a
        // tab, and the cast on Host.next enforces that.
        MainActivity main = Host.open(MainActivity.class, null);
        main.findViewById(R.id.rbtn_user).performClick();
        return (LoginActivity) Host.next(main);
    }

    /**
     * Opens a new login screen each time and switches it to password mode through
     * tv_login_password before filling the fields. It returns the screen so callers can check
     * whether it is finishing.
     */
    private static LoginActivity passwordLogin(String phone, String password) {
        LoginActivity login = Host.open(LoginActivity.class, null);
        Host.click(login, R.id.tv_login_password);
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        clickEnabled(login, R.id.button_login);
        return login;
    }

    private String code(String phone) {
        // The code the server last issued for this phone, the same value that would reach the user
        // by SMS.
        return host.server.getLastSmsCode(phone);
    }

    @Test
    public void passwordLoginFromTheUserTabStoresTokenAndPhone() throws Exception {
        LoginActivity login = loginScreen();
        Host.click(login, R.id.tv_login_password);
        type(login, R.id.edit_phone, Host.PHONE);
        type(login, R.id.edit_password, Host.PASSWORD);
        clickEnabled(login, R.id.button_login);
        // A password login stores a token with the "Bearer " prefix and the phone, then closes the
        // screen.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getData("token", "").startsWith("Bearer "));
        assertEquals(Host.PHONE, SPUtils.getData("phone", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginRefusesBadInput() {
        // The number fails the app's own format check, so the refusal is looked for among the
        // screen's texts, not in a toast.
        LoginActivity login = passwordLogin("12800138000", Host.PASSWORD);
        assertTrue(Host.texts(login).contains("手机号码不正确"));
        type(login, R.id.edit_phone, Host.PHONE);
        type(login, R.id.edit_password, "");
        // No settle here: the empty-password toast is expected before any server answer is waited
        // for.
        Host.click(login, R.id.button_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_password, "wrong1");
        click(login, R.id.button_login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A login the server refuses leaves no token and keeps the screen open for another try.
        assertEquals("", SPUtils.getData("token", ""));
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = loginScreen();
        type(login, R.id.edit_phone, Host.PHONE);
        clickEnabled(login, R.id.button_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // Once a code has been sent, the send button stays disabled.
        assertFalse(login.findViewById(R.id.button_code).isEnabled());
        type(login, R.id.edit_code, code(Host.PHONE));
        clickEnabled(login, R.id.button_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getData("token", "").startsWith("Bearer "));
        // Unlike a password login, an SMS-code login stores the token but leaves the phone empty.
        assertEquals("", SPUtils.getData("phone", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeLoginRefusesWrongCodeAndRepeatedRequest() {
        LoginActivity login = Host.open(LoginActivity.class, null);
        type(login, R.id.edit_phone, Host.PHONE);
        click(login, R.id.button_code);
        // Picks a code that cannot be the real one: if the server sent "000000" it types "111111",
        // otherwise "000000".
        String wrong = code(Host.PHONE).equals("000000") ? "111111" : "000000";
        type(login, R.id.edit_code, wrong);
        click(login, R.id.button_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getData("token", ""));
        // Leaving and coming back does not let a new code be sent within a minute.
        LoginActivity again = Host.open(LoginActivity.class, null);
        type(again, R.id.edit_phone, Host.PHONE);
        click(again, R.id.button_code);
        // The second screen is new, so the refusal to send again comes from the server, not from
        // this screen's disabled button.
        assertEquals("请勿重复发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsCodeLoginSendsThePhoneAsTyped() {
        LoginActivity login = Host.open(LoginActivity.class, null);
        type(login, R.id.edit_phone, Host.PHONE);
        click(login, R.id.button_code);
        // The number is changed after the code was sent. The login goes out with NEW_PHONE, and
        // the server refuses it as unregistered.
        type(login, R.id.edit_phone, NEW_PHONE);
        type(login, R.id.edit_code, code(Host.PHONE));
        click(login, R.id.button_login);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.getData("token", ""));
        // A code had without tapping send on this screen.
        LoginActivity again = Host.open(LoginActivity.class, null);
        type(again, R.id.edit_phone, Host.PHONE);
        type(again, R.id.edit_code, code(Host.PHONE));
        // Nothing was sent from this screen, yet the code issued earlier is enough to log in.
        clickEnabled(again, R.id.button_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /** Numbers whose second digit is 6 or 9 go to the server, which answers for them. */
    @Test
    public void numbersWithSecondDigit6Or9AreSentOn() {
        // For each number, sending a register code succeeds, a password login is refused, and a
        // reset code is refused as unregistered.
        for (String phone : new String[]{"16600166000", "19900199000"}) {
            RegisterActivity register = Host.open(RegisterActivity.class, null);
            type(register, R.id.edit_phone, phone);
            click(register, R.id.button_code);
            assertEquals(phone, "验证码发送成功", ShadowToast.getTextOfLatestToast());
            passwordLogin(phone, Host.PASSWORD);
            assertEquals(phone, "手机号或密码错误", ShadowToast.getTextOfLatestToast());
            ResetPwdActivity reset = Host.open(ResetPwdActivity.class, null);
            type(reset, R.id.edit_phone, phone);
            click(reset, R.id.button_code);
            assertEquals(phone, "该手机号未注册", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void registerANewPhoneThenLogIn() throws Exception {
        LoginActivity login = Host.open(LoginActivity.class, null);
        Host.click(login, R.id.tv_register);
        // Host.next returns the screen the tap started; the cast requires it to be
        // RegisterActivity.
        RegisterActivity register = (RegisterActivity) Host.next(login);
        type(register, R.id.edit_phone, NEW_PHONE);
        clickEnabled(register, R.id.button_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edit_code, code(NEW_PHONE));
        type(register, R.id.edit_password, "abc123");
        type(register, R.id.edit_password2, "abc123");
        clickEnabled(register, R.id.button_register);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // Registration closes the screen without logging in, so the password login below is what
        // stores a token.
        assertEquals("", SPUtils.getData("token", ""));

        passwordLogin(NEW_PHONE, "abc123");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.getData("token", "").startsWith("Bearer "));
    }

    @Test
    public void registerRefusesARegisteredPhoneAndDifferentPasswords() {
        RegisterActivity register = Host.open(RegisterActivity.class, null);
        type(register, R.id.edit_phone, Host.PHONE);
        click(register, R.id.button_code);
        // A registered number is answered with a dialog rather than a toast. Its confirm button
        // closes the register screen.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertEquals("当前手机号已注册！", message.getText().toString());
        Button toLogin = ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm);
        assertEquals("去登陆", toLogin.getText().toString());
        toLogin.performClick();
        assertTrue(register.isFinishing());

        RegisterActivity other = Host.open(RegisterActivity.class, null);
        type(other, R.id.edit_phone, NEW_PHONE);
        click(other, R.id.button_code);
        type(other, R.id.edit_code, code(NEW_PHONE));
        type(other, R.id.edit_password, "abc123");
        type(other, R.id.edit_password2, "abc124");
        // No settle: the mismatch is expected to be caught before any request is answered.
        Host.click(other, R.id.button_register);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(other.isFinishing());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        LoginActivity login = Host.open(LoginActivity.class, null);
        Host.click(login, R.id.tv_forget_pwd);
        ResetPwdActivity reset = (ResetPwdActivity) Host.next(login);
        type(reset, R.id.edit_phone, Host.PHONE);
        clickEnabled(reset, R.id.button_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_code, code(Host.PHONE));
        type(reset, R.id.edit_password, "newpass1");
        type(reset, R.id.edit_password2, "newpass1");
        clickEnabled(reset, R.id.button_register);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        // The reset took effect on the server, so the old password is refused and the new one logs
        // in.
        passwordLogin(Host.PHONE, Host.PASSWORD);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        passwordLogin(Host.PHONE, "newpass1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
