/*
 * Resets a password through ResetPwdPresenter, using a phone number, an SMS code and a new
 * password typed twice. Typing gates the controls: an 11-character phone number enables the code
 * field and button, and a 4-character code enables the submit button. The code button only asks
 * the presenter for an SMS. The 60-second countdown starts when smsResp reports success, and
 * resetPwdSuccess closes the screen after a successful reset.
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
import com.xy103.edu.presenter.user.ResetPwdPresenter;
import com.xy103.edu.utils.CroutonUtil;
import com.xy103.edu.view.user.ResetPwdView;
import com.xy103.edu.widget.ClearEditView;
import com.xy103.utils.ToastUtil;

/**
 * Description 重置密码
 */
public class ResetPwdActivity extends BaseActivity<ResetPwdView, ResetPwdPresenter> implements ResetPwdView {

    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.edit_phone)
    ClearEditView edit_phone;
    @BindView(R.id.edit_password)
    EditText edit_password;
    @BindView(R.id.edit_password2)
    EditText edit_password2;
    @BindView(R.id.button_code)
    AppCompatButton button_code;
    @BindView(R.id.button_register)
    AppCompatButton button_register;

    /**
     * Holds the trimmed number from the latest click. Both button branches refresh it before using
     * it.
     */
    private String phone;
    /**
     * Created in smsResp, where any earlier timer is cancelled first, and cancelled in onDestroy.
     * It is null until an SMS request succeeds.
     */
    private MyCountDownTimer countDownTimer;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {

        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here. isMobileNO checks the format when the button is
                // clicked.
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
                // Four characters enable submitting. The code's content is not checked on this
                // screen.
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
                phone = edit_phone.getText().toString().trim();
                if (isMobileNO(phone)) {
                    // Nothing on screen changes yet. The button is disabled only once smsResp
                    // starts the countdown.
                    presenter.getSmsPwd(phone);
                } else {
                    CroutonUtil.ToastError(this, "手机号码不正确", R.id.coordinator_rl);
                }
                break;
            case R.id.button_register:
                phone = edit_phone.getText().toString().trim();
                // Same order as registration: phone format, then both passwords present, then
                // passwords equal. The first failing check shows its message and nothing is sent.
                if (!isMobileNO(phone)) {
                    CroutonUtil.ToastError(this, "手机号码不正确", R.id.coordinator_rl);
                } else if (TextUtils.isEmpty(edit_password.getText().toString().trim())
                        || TextUtils.isEmpty(edit_password2.getText().toString().trim())) {
                    ToastUtil.showToast("请输入密码");
                } else if (!edit_password.getText().toString().trim().equals(edit_password2.getText().toString().trim())) {
                    ToastUtil.showToast("两次密码输入不一致");
                } else {
                    // Arguments go code, phone, password, which is resetPwd's order and differs
                    // from register's.
                    presenter.resetPwd(edit_code.getText().toString().trim(), phone, edit_password.getText().toString().trim());
                }
                break;
        }
    }

    /***
     * 手机号验证
     *
     * @param mobiles
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String mobiles) {
        // The number must be 11 digits starting with 1, with a second digit from 3 to 9.
        String telRegex = "[1][3-9]\\d{9}";
        // Null or empty returns false without reaching the regex. Example: an 11-digit string
        // starting "13" passes, and one starting "12" fails on the second digit.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    @Override
    public void resetPwdSuccess(boolean isSuccess) {
        // A false result does nothing, so the screen stays open with its inputs unchanged.
        if (isSuccess) {
            ToastUtil.showToast("修改成功");
            finish();
        }
    }

    @Override
    public void smsResp(boolean isSuccess) {
        // The countdown starts only after the presenter reports a sent SMS, so a failed send
        // leaves button_code as it was. Any running timer is cancelled first, so two timers never
        // write the label at once.
        if (isSuccess) {
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = new MyCountDownTimer(60000, 1000);
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick reaches button_code after the activity is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {
        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            button_code.setEnabled(false);
            // Integer division drops the fraction: 42 700 ms left shows "42s". Disabling on each
            // tick keeps the button off even if the phone watcher enabled it since the last tick.
            button_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // After 60 000 ms the default label returns and the button can request another code.
            button_code.setText("获取验证码");
            button_code.setEnabled(true);
        }
    }

}
