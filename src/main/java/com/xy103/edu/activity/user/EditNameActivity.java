/*
 * Lets the user change their nickname. The current name and a user id come in through the
 * launching Intent and fill the form in loadData. Confirming sends the entered text and the id to
 * UserPresenter.updateUserName. The presenter reports back through uploadNameResp, which closes
 * the screen on success. The other UserView callbacks do nothing here.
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

public class EditNameActivity extends BaseActivity<UserView,UserPresenter> implements UserView{
    @BindView(R.id.et_name)
    EditText et_name;
    /**
     * User id taken from the Intent extra "id" in loadData. It stays 0 when the extra is absent,
     * and it is passed unchanged to updateUserName.
     */
    int id;
    @Override
    protected int getContentLayout() {
        return R.layout.activity_edit_name_layout;
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this,mContext,sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void initVariables() {

    }

    @OnClick({R.id.back, R.id.tv_ok})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_ok:
                // Only a truly empty field is rejected, because the text is not trimmed. A name
                // made only of spaces passes and is sent as typed.
                if (TextUtils.isEmpty(et_name.getText().toString())){
                    ToastUtil.showToast("请输入昵称");
                    return;
                }
                presenter.updateUserName(et_name.getText().toString(), id);
                break;
        }
    }

    @Override
    public void loadData() {
        // Runs as part of the BaseActivity lifecycle, so the form is pre-filled and id is set
        // before any click can read them.
        et_name.setText(getIntent().getStringExtra("name"));
        id = getIntent().getIntExtra("id", 0);
    }

    @Override
    public void userInfoResp(UserInfo userInfo) {

    }

    @Override
    public void uploadHeadResp(boolean isSuccess) {

    }

    @Override
    public void uploadNameResp(boolean isSuccess) {
        // On failure the screen stays open so the user can retry with the same text.
        if (isSuccess) {
            ToastUtil.showToast("修改成功");
            finish();
        } else {
            ToastUtil.showToast("修改失败");
        }
    }

    @Override
    public void uploadPwdResp(boolean isSuccess) {

    }

    @Override
    public void signInResp(boolean isSuccess) {

    }
}
