/*
 * Takes a domain typed by the user, looks it up through SelectEduPresenter, stores the matching
 * tenant and opens MainActivity. A lookup starts from the keyboard action or the enter icon. On
 * success, selectEduResp stores tenantNo and tenantName, then either calls goMain directly or
 * first runs getPermission, which reaches goMain only when all four permissions are granted.
 * initVariables shows an agreement dialog on every launch until the user has accepted it once.
 */
package com.xy103.edu.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.xy103.edu.R;
import com.xy103.edu.activity.MainActivity;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.presenter.user.SelectEduPresenter;
import com.xy103.edu.utils.AppUtil;
import com.xy103.edu.view.user.SelectEduView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.utils.SPUtils;
import com.xy103.utils.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Description 选择经销商域名
 */
public class SelectEduActivity extends BaseActivity<SelectEduView, SelectEduPresenter> implements SelectEduView {


    @BindView(R.id.et_edu)
    EditText et_edu;

    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Filled from a successful lookup and saved to SPUtils by goMain. Both are null before that.
     */
    public String tenantNo, tenantName;
    /**
     * Remembers a passed permission check, so a later successful lookup skips straight to goMain.
     * Any denial sets it back to false.
     */
    private boolean isPermission;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_select_edu_layout;
    }

    @Override
    protected SelectEduPresenter createPresenter() {
        return new SelectEduPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {
        //软键盘搜索按钮
        et_edu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's go action (it comes with a null event) and Enter's key-down trigger
                // a lookup. Enter's key-up is consumed too, without a second lookup.
                boolean goAction = event == null && actionId == EditorInfo.IME_ACTION_GO;
                if (goAction || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN)) {//判断是否是“Enter”键
                    // Empty text gets a toast and the event is consumed without a lookup. Text is
                    // sent untrimmed, so spaces count as content.
                    if (TextUtils.isEmpty(et_edu.getText().toString())) {
                        ToastUtil.showToast("请输入经销商域名");
                        return true;
                    } else {
                        presenter.selectEdu(et_edu.getText().toString());
                    }
                }
                return goAction || event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);

            }
        });
        // Starting false sends the first successful lookup through getPermission.
        isPermission = false;
        tv_version.setText(AppUtil.getVersionName(this));
    }

    public void getPermission() {
        // Below API 23 the permissions come with the install, so the flag is set and goMain runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rxPermissions.requestEach(Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .lastElement()
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(@NonNull Permission permission) throws Exception {
                            Log.d("", "dev,granted:" + permission.granted + ",camera:" + rxPermissions.isGranted(Manifest.permission.CAMERA));
                            // requestEach emits once per permission; only the last one, when every
                            // answer is in, is taken. It rechecks all four, and entry happens only
                            // when each one is granted.
                            if (rxPermissions.isGranted(Manifest.permission.CAMERA) &&
                                    rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE) &&
                                    rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                    rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                isPermission = true;
                                goMain();
                            } else {
                                ToastUtil.showToast("请允许相关权限");
                                // A denial only shows a toast. Retrying needs a new lookup,
                                // because only selectEduResp calls getPermission.
                                isPermission = false;
                            }
                        }
                    });
        } else {
            isPermission = true;
            goMain();
        }
    }

    @Override
    public void initVariables() {
        // The flag defaults to false, so the dialog appears on first launch and on every launch
        // until it is accepted.
        if (!SPUtils.getData("yinsixieyi", false)) {
            DialogUtils.showRegisAgreement(this, new DialogUtils.OnConfirmAgreeListener() {
                @Override
                public void onConfirmed(Dialog dialog) {
                    // Saving true here is what keeps the dialog from showing on later launches.
                    SPUtils.saveData("yinsixieyi", true);
                }

                @Override
                public void onNoBtn() {
                    // Declining ends the whole process at once, not just this activity.
                    System.exit(0);
                }
            });
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.iv_enter, R.id.tv_help, R.id.tv_yinsi})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_enter:
                // Same empty check as the keyboard action, so both entry points send identical
                // untrimmed text.
                if (TextUtils.isEmpty(et_edu.getText().toString())) {
                    ToastUtil.showToast("请输入经销商域名");
                } else {
                    presenter.selectEdu(et_edu.getText().toString());
                }
                break;
            case R.id.tv_help://帮助
                // Both links open in BrowserActivity and pass the page title and address as the
                // "title" and "url" extras.
                Intent help = new Intent(this, BrowserActivity.class);
                help.putExtra("title", "帮助中心");
                help.putExtra("url", "http://help.edu-app.example/#/djzy1");
                startActivity(help);
                break;
            case R.id.tv_yinsi://隐私
                Intent yinsi = new Intent(this, BrowserActivity.class);
                yinsi.putExtra("title", "隐私协议");
                yinsi.putExtra("url", "https://deal.edu-app.example/");
                startActivity(yinsi);
                break;
        }
    }

    @Override
    public void selectEduResp(boolean isSuccess, String tenantNo, String tenantName) {
        // The tenant is kept in fields so that goMain can still read it when it runs later, from
        // the asynchronous permission callback.
        if (isSuccess) {
            this.tenantNo = tenantNo;
            this.tenantName = tenantName;
            // After one full grant, later lookups on this screen skip the permission request.
            if (isPermission) {
                goMain();
            } else {
                getPermission();
            }
        } else {
            ToastUtil.showToast("没有查询到该租户");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // goMain shows sweetAlertDialog just before finish, so the dialog is dismissed here on the
        // way out.
        if (null != sweetAlertDialog) {
            sweetAlertDialog.dismiss();
        }
    }

    private void goMain() {
        sweetAlertDialog.show();
        ToastUtil.showToast("进入成功");
        // Both values are stored before MainActivity starts. finish then takes this screen out of
        // the back stack.
        SPUtils.saveData("tenantNo", tenantNo);
        SPUtils.saveData("tenantName", tenantName);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
