/*
 * Registers an account from a phone number, an SMS code and a password typed twice. Text watchers
 * enable the code field and buttons as the phone number and code fill in. The code button starts a
 * 60-second countdown and asks LoginPresenter for a code. The register button checks the inputs
 * before calling register. The presenter answers through registeredCodeResp, which confirms the
 * send or reports that the number already has an account, and through loginSuccess, which closes
 * the screen.
 */
package com.xy103.edu.activity.user;

import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.presenter.user.LoginPresenter;
import com.xy103.edu.utils.CroutonUtil;
import com.xy103.edu.view.user.LoginView;
import com.xy103.edu.widget.ClearEditView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.utils.ToastUtil;

/**
 * Description 注册
 */
public class RegisterActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {

    @BindView(R.id.edit_phone)
    ClearEditView edit_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.edit_password2)
    EditText edit_password2;
    @BindView(R.id.button_code)
    AppCompatButton button_code;
    @BindView(R.id.button_register)
    AppCompatButton button_register;

    /**
     * Holds the last trimmed phone number read on a click. Both button branches overwrite it
     * before using it.
     */
    private String phone;
    /**
     * Null until the first code request. It is kept so that a new request or onDestroy can cancel
     * a running countdown.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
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
                // Only the length is checked here, so any 11 characters enable the code input.
                // isMobileNO checks the digit format later, on click. Deleting a character
                // disables both controls again.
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
                // Four or more characters enable the register button. The code's characters are
                // not checked here.
                if (s.length() >= 4) {
                    button_register.setEnabled(true);
                } else {
                    button_register.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.button_register, R.id.button_code, R.id.back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button_code:
                // The number is trimmed before validation, so leading or trailing spaces do not
                // fail the format check.
                phone = edit_phone.getText().toString().trim();
                if (isMobileNO(phone)) {
                    // The countdown runs for 60 000 ms with 1 000 ms ticks. It starts at once and
                    // does not wait for registeredCodeResp. A countdown still running is replaced.
                    if (countDownTimer != null) countDownTimer.cancel();
                    countDownTimer = new MyCountDownTimer(60000, 1000);
                    countDownTimer.start();
                    presenter.registeredCode(phone);
                } else {
                    CroutonUtil.ToastError(this, "手机号码不正确", R.id.coordinator_rl);
                }
                break;
            case R.id.button_register:
                phone = edit_phone.getText().toString().trim();
                // Checks run in order and stop at the first failure: phone format, then both
                // password fields non-empty after trimming, then the two equal. Example: "abc" and
                // "abc " pass, because both are trimmed before they are compared.
                if (!isMobileNO(phone)) {
                    CroutonUtil.ToastError(this, "手机号码不正确", R.id.coordinator_rl);
                } else if (TextUtils.isEmpty(edit_password.getText().toString().trim())
                        || TextUtils.isEmpty(edit_password2.getText().toString().trim())) {
                    ToastUtil.showToast("请输入密码");
                } else if (!edit_password.getText().toString().trim().equals(edit_password2.getText().toString().trim())) {
                    ToastUtil.showToast("两次密码输入不一致");
                } else {
                    // Arguments go phone, code, password. ResetPwdActivity passes the code before
                    // the phone to its presenter.
                    presenter.register(phone, edit_code.getText().toString().trim(), edit_password.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * As an inner class, its callbacks update the enclosing activity's button_code directly.
     */
    private class MyCountDownTimer extends CountDownTimer {
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button_code.setEnabled(false);
            // Integer division drops the fraction: 59 400 ms left shows "59s". Disabling the
            // button on every tick keeps it off for the whole countdown.
            button_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button, so another code can be requested once
            // the 60 seconds end.
            button_code.setText("获取验证码");
            button_code.setEnabled(true);
        }
    }

    /***
     * 手机号验证
     *
     * @param mobiles
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String mobiles) {
        // The number must be exactly 11 digits, starting with 1 with a second digit from 3 to 9.
        // matches() needs the whole string to match, so "12…" or 12 digits fail.
        String telRegex = "[1][3-9]\\d{9}";
        // Null or empty input returns false before the regex runs, so String.matches is never
        // called on null.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    /**
     * This is the LoginView callback. Here it shows a success toast and finishes, returning to
     * whichever screen opened registration.
     */
    @Override
    public void loginSuccess() {

        ToastUtil.showToast("注册成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching button_code after destruction. The null
        // check covers a visit where no code was ever requested.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void registeredCodeResp(boolean isRegistered) {
        // True is treated as a successful send. False opens a prompt whose confirm button finishes
        // this screen, and onDestroy then cancels the countdown that is already running.
        if (isRegistered) {
            ToastUtil.showToast("验证码发送成功");
        } else {
            DialogUtils.showPromote(this, "当前手机号已注册！", "去登陆", new DialogUtils.OnConfirmListener() {
                @Override
                public void onConfirmed() {
                    finish();
                }
            });
        }
    }
}
