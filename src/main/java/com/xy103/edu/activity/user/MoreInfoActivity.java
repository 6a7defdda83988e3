/*
 * Shows a static information screen whose only action is a back button that closes it.
 */
package com.xy103.edu.activity.user;

import android.graphics.Color;
import android.view.View;

import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.base.BasePresenter;
import com.xy103.utils.StatusBarUtil;

public class MoreInfoActivity extends BaseActivity {
    @Override
    protected int getContentLayout() {
        return R.layout.activity_more_info_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, because the screen makes no requests.
        return null;
    }

    @OnClick(R.id.back)
    void onClick(View v) {
        // Only the back view is bound to this handler, so a single case is enough.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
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
}
