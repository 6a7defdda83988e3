/*
 * Hosts the three bottom tabs (index, course, user) and keeps the radio buttons, their text colors
 * and the shown fragment in step. Tab clicks are gated twice: on isPermission, set by
 * getPermission() when loadData runs, and, for course and user, on a non-empty stored "token". Any
 * other case sends the user to login. On every onResume the presenter checks for an app update and
 * reports back through updateResp, which builds one UpdateDialog. The latest reported version,
 * text, force flag and URL are kept in fields that the dialog buttons and inProgressDownload read
 * later. A back press only sends the task to the background, and only when it is the second press
 * within three seconds.
 */
package com.xy103.edu.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.xy103.edu.R;
import com.xy103.edu.activity.user.LoginActivity;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.dialog.UpdateDialog;
import com.xy103.edu.fragment.course.CourseFragment;
import com.xy103.edu.fragment.index.IndexFragment;
import com.xy103.edu.fragment.user.UserFragment;
import com.xy103.edu.presenter.MainPresenter;
import com.xy103.edu.utils.AppUtil;
import com.xy103.edu.view.MainView;
import com.xy103.utils.Common;
import com.xy103.utils.SPUtils;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;

public class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView {
    @BindView(R.id.rbtn_index)
    RadioButton rBtnIndex;
    @BindView(R.id.rbtn_course)
    RadioButton rBtnCourse;
    @BindView(R.id.rbtn_user)
    RadioButton rBtnUser;

    /**
     * Time of the last back press that showed the hint; 0 means no pending press.
     */
    private long lastExitRequestTime;

    /**
     * Cached tab fragments, refreshed by showFragment from the fragment manager's tags.
     */
    private Fragment indexFragment, courseFragment, userFragment;

    /**
     * Gates every tab click; true only after all four runtime permissions are granted, or always
     * on pre-Marshmallow devices.
     */
    private boolean isPermission;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initVariables() {
    }

    /**
     * requestEach emits one Permission per requested permission, so accept can run up to four
     * times. It checks all four every time, so isPermission ends up true only once every one is
     * granted.
     */
    public void getPermission(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            rxPermissions.requestEach(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).
                    subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(@NonNull Permission permission) throws Exception {
                            Log.d("","dbg,granted:"+permission.granted+",camera:"+rxPermissions.isGranted(Manifest.permission.CAMERA));
                            if(rxPermissions.isGranted(Manifest.permission.CAMERA) &&
                                    rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE) &&
                                    rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                                    rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                                isPermission = true;
                                // Creates the app folder only once storage permission is held, so
                                // mkdirs can succeed.
                                if(!new File(Common.folderName).exists()){
                                    new File(Common.folderName).mkdirs();
                                }
                            }else{
                                ToastUtil.showToast("请允许相关权限");
                                isPermission = false;
                            }
                        }
                    });
        }else{
            // Before Android M, permissions are granted at install time, so no request is made.
            isPermission = true;
        }
    }

    @Override
    public void initViews() {
        // The index tab is shown before permissions resolve; only later tab switches are blocked.
        showFragment(Common.INDEX_INDEX);
    }

    @Override
    public void loadData() {
        getPermission();
    }

    /**
     * Puts the tab bar back on the index tab, with its highlight color, and shows that fragment.
     */
    public void resetMain() {
        rBtnIndex.setChecked(true);
        rBtnCourse.setChecked(false);
        rBtnUser.setChecked(false);
        rBtnIndex.setTextColor(getResources().getColor(R.color.index_menu_text_color));
        rBtnCourse.setTextColor(getResources().getColor(R.color.color_88));
        rBtnUser.setTextColor(getResources().getColor(R.color.color_88));
        showFragment(Common.INDEX_INDEX);
    }

    /**
     * Selects the course tab; it is also used by onClick once the token check passes.
     */
    public void resetCls() {
        rBtnIndex.setTextColor(getResources().getColor(R.color.color_88));
        rBtnCourse.setTextColor(getResources().getColor(R.color.index_menu_text_color));
        rBtnUser.setTextColor(getResources().getColor(R.color.color_88));
        rBtnIndex.setChecked(false);
        rBtnCourse.setChecked(true);
        rBtnUser.setChecked(false);
        showFragment(Common.INDEX_COURSE);
    }

    /**
     * Each tag reuses the fragment already added under that tag and creates one only when the
     * lookup returns null; the result goes to switchContent with the same tag. The user tab
     * switches the status bar to light mode, the others to dark. An unknown tag does nothing.
     */
    public void showFragment(String tag) {
        if (tag.equals(Common.INDEX_INDEX)) {
            indexFragment = findFragmentByTag(tag);
            if (indexFragment == null) {
                indexFragment = new IndexFragment();
            }
            StatusBarUtil.setDarkMode(this);
            switchContent(indexFragment, tag);
        } else if (tag.equals(Common.INDEX_COURSE)) {
            courseFragment = findFragmentByTag(tag);
            if (courseFragment == null) {
                courseFragment = new CourseFragment();
            }
            StatusBarUtil.setDarkMode(this);
            switchContent(courseFragment, tag);
        } else if (tag.equals(Common.INDEX_USER)) {
            userFragment = findFragmentByTag(tag);
            if (userFragment == null) {
                userFragment = new UserFragment();
            }
            StatusBarUtil.setLightMode(this);
            switchContent(userFragment, tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or from a dismissed dialog triggers a
        // fresh update check.
        presenter.updateApp(AppUtil.getVersionName(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed (returns true), so the default back behavior never
        // finishes this activity; other keys go to the superclass.
        boolean result = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitOnSecondTime();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    /**
     * Example: the first press at t=10000 ms is 10000 ms after the initial 0, so it shows the hint
     * and stores 10000; a press at t=12500 is 2500 ms later, which is within 3000, so the app goes
     * home; a press at t=14000 would store a new time instead.
     */
    private void exitOnSecondTime() {
        if (System.currentTimeMillis() - lastExitRequestTime <= 3000) {
            goHome();
            // Resetting means the next back press after returning to the app starts a new
            // two-press sequence.
            lastExitRequestTime = 0;
        } else {
            ToastUtil.showToast("再次点击返回退出");
            lastExitRequestTime = System.currentTimeMillis();
        }
    }

    public void goHome() {
        // Moves the task behind other apps without finishing the activity, so state survives.
        moveTaskToBack(true);
    }

    @OnClick({R.id.rbtn_index, R.id.rbtn_course, R.id.rbtn_user})
    void onClick(View v) {
        // Without permissions, each tap asks again and forces the index button back to checked;
        // colors and the shown fragment are left unchanged.
        if(!isPermission){
            ToastUtil.showToast("请先授予权限");
            getPermission();
            rBtnIndex.setChecked(true);
            rBtnCourse.setChecked(false);
            rBtnUser.setChecked(false);
        }else{
            switch (v.getId()) {
                case R.id.rbtn_index:
                    rBtnIndex.setChecked(true);
                    rBtnCourse.setChecked(false);
                    rBtnUser.setChecked(false);
                    rBtnIndex.setTextColor(getResources().getColor(R.color.index_menu_text_color));
                    rBtnCourse.setTextColor(getResources().getColor(R.color.color_88));
                    rBtnUser.setTextColor(getResources().getColor(R.color.color_88));
                    showFragment(Common.INDEX_INDEX);
                    break;
                case R.id.rbtn_course:
                    // An empty or missing token counts as logged out; the login screen opens while
                    // the index fragment stays shown and the tapped button is unchecked.
                    if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        showFragment(Common.INDEX_INDEX);
                        rBtnCourse.setChecked(false);
                    } else {
                        resetCls();
                    }
                    break;
                case R.id.rbtn_user:
                    if (TextUtils.isEmpty(SPUtils.getData("token", ""))) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        showFragment(Common.INDEX_INDEX);
                        rBtnUser.setChecked(false);
                    } else {
                        // Same state changes as resetCls, but for the user tab.
                        rBtnIndex.setChecked(false);
                        rBtnCourse.setChecked(false);
                        rBtnUser.setChecked(true);
                        rBtnIndex.setTextColor(getResources().getColor(R.color.color_88));
                        rBtnCourse.setTextColor(getResources().getColor(R.color.color_88));
                        rBtnUser.setTextColor(getResources().getColor(R.color.index_menu_text_color));
                        showFragment(Common.INDEX_USER);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the activity.
        if (updateDialog != null) updateDialog.dismiss();
    }

    /**
     * Created once by updateResp and reused for later reports; inProgressDownload relies on it
     * being set.
     */
    UpdateDialog updateDialog;
    /**
     * Copies of the last update report; the OK button reads url, and the cancel button reads
     * isForce at click time.
     */
    private String information;
    private boolean isForce;
    private String version;
    private String url;
    @Override
    public void inProgressDownload(String hint, int progress, File file) {
        // Progress 0 refills the dialog with the stored report; any other progress only replaces
        // the hint text.
        if(progress == 0){
            updateDialog.updateResp(version, information, isForce);
        }else{
            updateDialog.tv_hint.setText(hint);
        }
    }


    @Override
    public void updateResp(String information, boolean isForce, String version, String apkUrl) {
        Log.d("","dbg,lll:"+apkUrl+",version:"+version+",isForce:"+isForce);
        // An empty URL means no update to offer, so nothing is shown.
        if(!TextUtils.isEmpty(apkUrl)){
            // Only the first report creates, shows and wires the dialog; the block below is then
            // skipped because the dialog is already showing.
            if(updateDialog == null){
                updateDialog = new UpdateDialog(this);
                updateDialog.show();
                updateDialog.setBtnCancelOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For a forced update (as last reported), cancel leaves the dialog open.
                        if(!MainActivity.this.isForce){
                            updateDialog.dismiss();
                        }
                    }
                });
                updateDialog.setBtnOKOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Downloads from the stored URL of the latest report, then switches the
                        // dialog to its updating state.
                        presenter.upApp(url);
                        updateDialog.updateIng();
                    }
                });
                this.information = information;
                this.isForce = isForce;
                this.version = version;
                this.url = apkUrl;
                updateDialog.updateResp(version,information,isForce);
            }
            // Later reports refresh the stored values and reopen the dialog only after it was
            // dismissed; while it is open, they are ignored.
            if(!updateDialog.isShowing()){
                this.information = information;
                this.isForce = isForce;
                this.version = version;
                this.url = apkUrl;
                updateDialog.updateResp(version,information,isForce);
                updateDialog.show();
            }
        }
    }
}
