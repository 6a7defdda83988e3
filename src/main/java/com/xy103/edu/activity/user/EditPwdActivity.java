/*
 * Changes the account password. Three fields must all be non-empty, and the second and third must
 * be identical. All three values and the Intent's "id" extra go to UserPresenter.updatePwd, and a
 * successful uploadPwdResp closes the screen. The remaining UserView callbacks are empty.
 */
package com.xy103.edu.activity.user;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.UserInfo;
import com.xy103.edu.presenter.user.UserPresenter;
import com.xy103.edu.view.user.UserView;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

public class EditPwdActivity extends BaseActivity<UserView, UserPresenter> implements UserView {
    /**
     * Its text is passed as the first argument to updatePwd, ahead of the id.
     */
    @BindView(R.id.edit_password)
    EditText edit_password;
    /**
     * Must equal edit_password_2 exactly (see the check in onClick) before anything is sent.
     */
    @BindView(R.id.edit_password_2)
    EditText edit_password_2;
    @BindView(R.id.edit_password_3)
    EditText edit_password_3;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_edit_pwd_layout;
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back, R.id.tv_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_ok:
                // The fields are not trimmed, so any character, including a space, counts as
                // input.
                if (TextUtils.isEmpty(edit_password.getText().toString()) || TextUtils.isEmpty(edit_password_2.getText().toString()) || TextUtils.isEmpty(edit_password_3.getText().toString())) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                // String.equals compares exactly, so "abc" and "abc " differ and stop the request.
                if (!edit_password_2.getText().toString().equals(edit_password_3.getText().toString())) {
                    ToastUtil.showToast("两次输入不一致");
                    return;
                }
                // Sends the id from the Intent extra "id", defaulting to 0 when it is missing,
                // together with all three field values.
                presenter.updatePwd(edit_password.getText().toString(), getIntent().getIntExtra("id", 0),
                        edit_password_2.getText().toString(),edit_password_3.getText().toString());

                break;
        }
    }

    @Override
    public void userInfoResp(UserInfo userInfo) {

    }

    @Override
    public void uploadHeadResp(boolean isSuccess) {

    }

    @Override
    public void uploadNameResp(boolean isSuccess) {

    }

    @Override
    public void uploadPwdResp(boolean isSuccess) {
        // A false result shows nothing and keeps the form filled.
        if (isSuccess) {
            ToastUtil.showToast("修改成功");
            finish();
        }
    }

    @Override
    public void signInResp(boolean isSuccess) {

    }


}
