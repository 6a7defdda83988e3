/*
 * Shows a message screen that only styles the status bar and closes when the back view is tapped.
 * It loads no data, and createPresenter returns null, so this screen has no presenter.
 */
package com.xy103.edu.activity.user;

import android.graphics.Color;
import android.view.View;

import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.base.BasePresenter;
import com.xy103.utils.StatusBarUtil;

/**
 * Description 我的消息
 */

public class MyMsgActivity extends BaseActivity {

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_msg_layout;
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

    /**
     * MyMsgActivity_ViewBinding calls this with the clicked view, and only R.id.back is wired, so
     * any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.back})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
