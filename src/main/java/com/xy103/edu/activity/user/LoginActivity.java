/*
 * Signs the user in by phone number with either an SMS code or a password. isPasswordLogin chooses
 * the mode, and updateLoginUI shows the matching input and highlights the selected tab. The code
 * button validates the number, starts a 60-second lockout at once, and requests a code from
 * LoginPresenter. The login button validates the number and calls loginMethod or codeLoginMethod
 * depending on the mode. loginSuccess closes the screen, and other links open the password reset
 * and registration screens.
 */
package com.xy103.edu.activity.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.presenter.user.LoginPresenter;
import com.xy103.edu.utils.CroutonUtil;
import com.xy103.edu.view.user.LoginView;
import com.xy103.edu.widget.ClearEditView;
import com.xy103.utils.DisplayUtil;
import com.xy103.utils.ToastUtil;

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.edit_phone)
    ClearEditView edit_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.button_code)
    AppCompatButton button_code;
    @BindView(R.id.button_login)
    AppCompatButton button_login;
    @BindView(R.id.tv_login_code)
    TextView tv_login_code;
    @BindView(R.id.tv_login_password)
    TextView tv_login_password;
    @BindView(R.id.coordinator_rl)
    CoordinatorLayout coordinator_rl;
    /**
     * Re-read and trimmed from the field on each code or login click.
     */
    private String phone;
    /**
     * At most one live countdown. It is cancelled before a replacement starts and again in
     * onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;
    /**
     * Starts false, so the screen opens in code mode. It changes only through the two tab clicks.
     */
    boolean isPasswordLogin = false;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length alone unlocks the code controls. The number's format is checked only when
                // a button is pressed.
                if (s.length() >= 11) {
                    edit_code.setEnabled(true);
                    button_code.setEnabled(true);
                } else {
                    edit_code.setEnabled(false);
                    button_code.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button's enabled state is driven here only by the code field's length,
                // at 4 or more characters.
                if (s.length() >= 4) {
                    button_login.setEnabled(true);
                } else {
                    button_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Applies the initial mode to the views, so the password field is hidden and the code
        // controls are shown from the start.
        updateLoginUI();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.tv_register, R.id.button_login, R.id.tv_forget_pwd, R.id.tv_login_password, R.id.tv_login_code, R.id.button_code})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_code:
                phone = edit_phone.getText().toString().trim();
                if (isMobileNO(phone)) {
                    // The countdown starts before the request is sent and does not depend on its
                    // result. The button stays locked for 60 s even if sending fails.
                    if (myCountDownTimer != null) myCountDownTimer.cancel();
                    myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                    myCountDownTimer.start();
                    presenter.getVerification(phone);
                } else {
                    CroutonUtil.ToastError(this, "手机号码不正确", R.id.coordinator_rl);
                }
                break;
            case R.id.button_login:
                // Both modes send the number as it is typed now, once it checks out. Password mode
                // also checks that the password is not blank before sending.
                phone = edit_phone.getText().toString().trim();
                if (!isMobileNO(phone)) {
                    CroutonUtil.ToastError(this, "手机号码不正确", R.id.coordinator_rl);
                    return;
                }
                // In code mode the code is sent as typed and trimmed, with no format check.
                if (isPasswordLogin) {
                    if (TextUtils.isEmpty(edit_password.getText().toString().trim())) {
                        ToastUtil.showToast("请输入密码");
                        return;
                    }
                    presenter.loginMethod(phone, edit_password.getText().toString().trim());
                } else {
                    presenter.codeLoginMethod(phone, edit_code.getText().toString().trim());
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ResetPwdActivity.class));
                break;
            case R.id.tv_login_code:
                // Switches modes without clearing any field, so text in the hidden input remains.
                isPasswordLogin = false;
                updateLoginUI();
                break;
            case R.id.tv_login_password:
                isPasswordLogin = true;
                updateLoginUI();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Drives the code button label during the lockout. For example, 42 900 ms left shows "42s",
     * and onFinish restores the label and enables the button.
     */
    private class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button_code.setEnabled(false);
            button_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            button_code.setText("获取验证码");
            button_code.setEnabled(true);
        }
    }

    /**
     * Styles the chosen tab white at 9 dp and the other at 60 % white at 8 dp. The sizes are
     * converted to pixels because setTextSize is given COMPLEX_UNIT_PX. The matching input and, in
     * code mode, the code button become visible, while the others are set to GONE.
     */
    private void updateLoginUI() {
        if (isPasswordLogin) {
            tv_login_password.setTextColor(getResources().getColor(R.color.white));
            tv_login_code.setTextColor(getResources().getColor(R.color.white60));
            tv_login_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(this, 8f));
            tv_login_password.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(this, 9f));
            button_code.setVisibility(View.GONE);
            edit_password.setVisibility(View.VISIBLE);
            edit_code.setVisibility(View.GONE);
        } else {
            tv_login_password.setTextColor(getResources().getColor(R.color.white60));
            tv_login_code.setTextColor(getResources().getColor(R.color.white));
            tv_login_code.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(this, 9f));
            tv_login_password.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dp2px(this, 8f));
            button_code.setVisibility(View.VISIBLE);
            edit_password.setVisibility(View.GONE);
            edit_code.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as on the phone-edit screen: 11 digits with the pattern 1, then 3 to 9, then nine
     * more digits, matched against the whole string. Null or empty input returns false.
     */
    public static boolean isMobileNO(String mobiles) {


        String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);

    }


    @Override
    public void loginSuccess() {
        ToastUtil.showToast("登录成功");
        finish();
    }

    @Override
    public void registeredCodeResp(boolean isSuccess) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so no tick touches button_code after the screen is gone.
        if (myCountDownTimer != null) myCountDownTimer.cancel();
    }

}
