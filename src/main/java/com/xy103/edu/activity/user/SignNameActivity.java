/*
 * Screen with one text field, an OK action and a back button. onClick checks that the field is not
 * empty and shows a toast for either outcome, and back closes the screen. createPresenter returns
 * null, so the screen has no presenter.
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
import com.xy103.edu.base.BasePresenter;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

/**
 * Description 签名
 */

public class SignNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sign_name_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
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

    @OnClick({R.id.tv_ok, R.id.back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_ok:
                // The text is not trimmed, so a field holding only spaces passes this check. After
                // the success toast the screen stays open.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast("请输入内容");
                } else {
                    ToastUtil.showToast("修改成功");
                }
                break;
        }

    }
}
