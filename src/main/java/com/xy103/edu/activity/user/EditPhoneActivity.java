/*
 * Changes the account's phone number using an SMS code. Two text watchers gate the form: 11
 * characters in the phone field enable the code field and the code button, and 4 characters in the
 * code field enable confirm. The code button validates the number and asks EditPhonePresenter for
 * an SMS. Only after smsResp reports success does a 60-second countdown lock the button. Confirm
 * validates the number again and sends the code, the Intent's "id" extra and the number to
 * editPhone, and a successful editPhoneSuccess closes the screen.
 */
package com.xy103.edu.activity.user;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.presenter.user.EditPhonePresenter;
import com.xy103.edu.utils.CroutonUtil;
import com.xy103.edu.view.user.EditPhoneView;
import com.xy103.edu.widget.ClearEditView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

public class EditPhoneActivity extends BaseActivity<EditPhoneView, EditPhonePresenter> implements EditPhoneView {

    @BindView(R.id.edit_phone)
    ClearEditView edit_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.button_code)
    AppCompatButton button_code;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    /**
     * Holds the trimmed number read at the last button or confirm click. Each click re-reads the
     * field rather than trusting an earlier value.
     */
    private String phone;
    /**
     * At most one live countdown. It is replaced in smsResp and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_edit_phone_layout;
    }

    @Override
    protected EditPhonePresenter createPresenter() {
        return new EditPhonePresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);

        edit_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the length is checked here. A full number such as "12345678901" still
                // enables the code controls, and the real format check happens on click.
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
                // Four or more characters enable confirm, and deleting back below 4 disables it
                // again.
                if (s.length() >= 4) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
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

    @OnClick({R.id.button_code, R.id.back, R.id.tv_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_ok:
                phone = edit_phone.getText().toString().trim();
                if (!isMobileNO(phone)) {
                    CroutonUtil.ToastError(this, "手机号码不正确", R.id.coordinator_rl);
                    return;
                } else {
                    // The user id comes from the Intent extra "id" and defaults to 0 when it is
                    // missing. The code is trimmed, but its content is not checked here.
                    presenter.editPhone(edit_code.getText().toString().trim(), getIntent().getIntExtra("id", 0),phone);
                }
                break;
            case R.id.button_code:
                phone = edit_phone.getText().toString().trim();
                if (isMobileNO(phone)) {
                    presenter.getSmsPwd(phone);
                } else {
                    CroutonUtil.ToastError(this, "手机号码不正确", R.id.coordinator_rl);
                }
                break;
        }
    }

    /**
     * Accepts exactly 11 digits starting with 1 and then 3 to 9. String.matches must match the
     * whole string, so "13812345678" passes, while "12812345678" (second digit 2) and
     * "138123456789" (12 digits) fail.
     */
    public static boolean isMobileNO(String mobiles) {


        String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3到9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // A null or empty input returns false before matches is called, which avoids calling it on
        // null.
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    @Override
    public void editPhoneSuccess(boolean isSuccess) {
        // A false result shows nothing here and leaves the screen open.
        if (isSuccess) {
            ToastUtil.showToast("修改成功");
            finish();
        }
    }

    @Override
    public void smsResp(boolean isSuccess) {
        if (isSuccess) {
            // Cancels any running countdown before starting a new one, so two timers never write
            // to the same button.
            if (myCountDownTimer != null) myCountDownTimer.cancel();
            // Runs for 60 000 ms with a tick every 1 000 ms.
            myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
            myCountDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) myCountDownTimer.cancel();
    }

    private class MyCountDownTimer extends CountDownTimer {

        MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds left, rounded down. For example, 59 400 ms left shows
            // "59s".
            button_code.setEnabled(false);
            button_code.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the original label and re-enables the button, so a new code can be
            // requested.
            button_code.setText("获取验证码");
            button_code.setEnabled(true);
        }
    }
}
