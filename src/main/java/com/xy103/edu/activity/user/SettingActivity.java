/*
 * Settings screen that shows the app version and offers back, log-out, a clear-cache prompt and
 * the privacy page. createPresenter returns null, so every action is handled directly in onClick.
 */
package com.xy103.edu.activity.user;

import android.graphics.Color;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.utils.AppUtil;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.utils.SPUtils;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

/**
 * Description 设置
 */

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting_layout;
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
        // Fills the version label in loadData from AppUtil.getVersionName, after the status bar is
        // styled in initViews.
        tv_version.setText(AppUtil.getVersionName(this));
    }

    @OnClick({R.id.back, R.id.button_exit, R.id.rl2, R.id.rl3})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button_exit:
                // Logging out removes token, phone and tenantName from SPUtils, then closes the
                // screen. tenantNo is not removed and stays stored.
                SPUtils.remove("token");
                SPUtils.remove("phone");
                SPUtils.remove("tenantName");
                finish();
                break;
            case R.id.rl2://清除缓存
                DialogUtils.showPromote(this, "是否清除应用缓存？", new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        ToastUtil.showToast("清除缓存成功");
                    }
                });

                break;
            case R.id.rl3://隐私
                // Opens the privacy page through mContext, with the same title and url extras that
                // SelectEduActivity uses for its privacy link.
                Intent yinsi = new Intent(mContext, BrowserActivity.class);
                yinsi.putExtra("title", "隐私协议");
                yinsi.putExtra("url", "https://deal.edu-app.example/");
                mContext.startActivity(yinsi);
                break;
        }
    }
}
