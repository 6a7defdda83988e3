/*
 * Shows the user's profile page. On every resume it asks the presenter for user info, and
 * userInfoResp fills in the account, both name fields and a round avatar, plus a blurred copy of
 * the avatar as the header background. Tapping the avatar opens a photo popup backed by a
 * TakePhoto instance that getTakePhoto creates lazily; a picked image comes back through
 * takeSuccess, which shows it at once and uploads it with the id saved from the last profile
 * response. invoke and onRequestPermissionsResult share the invokeParam field to pause and resume
 * a TakePhoto call that needs permission.
 */
package com.xy103.edu.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.PermissionManager.TPermissionType;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.UserInfo;
import com.xy103.edu.dialog.UploadPhotoPopwindow;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.user.UserPresenter;
import com.xy103.edu.utils.ImgUtil;
import com.xy103.edu.view.user.UserView;
import com.xy103.utils.SPUtils;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;

/***
 * 说明：
 * <p>个人主页
 */
public class UserActivity extends BaseActivity<UserView, UserPresenter> implements TakePhoto.TakeResultListener, InvokeListener, UserView {

    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.lin)
    RelativeLayout lin;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    //拍照权限
    private InvokeParam invokeParam;
    /**
     * Created only by getTakePhoto, so the popup and the lifecycle forwards below all use one
     * instance.
     */
    private TakePhoto takePhoto;
    private UploadPhotoPopwindow mPopwindow;
    /**
     * Last blurred header image, written both by takeSuccess and by the Glide callback in
     * userInfoResp.
     */
    Bitmap bitmap;
    /**
     * Null until the first userInfoResp, which is why the edit rows in onClick check it before
     * reading the id.
     */
    UserInfo userInfo;
    /**
     * Stays 0 until userInfoResp runs, so an avatar picked before the profile arrives is uploaded
     * with id 0.
     */
    private int id;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_layout;
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the saved state to TakePhoto, matching the state it writes in onSaveInstanceState.
        getTakePhoto().onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on the edit screens opened from onClick show up
        // when the user returns.
        presenter.userInfo(true);
    }

    @OnClick({R.id.title_back, R.id.iv_head, R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5})
    void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_head:
                // A new popup is built on each tap and given the shared TakePhoto, so its picks
                // reach takeSuccess.
                mPopwindow = new UploadPhotoPopwindow(this, getTakePhoto(), 1);
                mPopwindow.setOutsideTouchable(true);
                mPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl2:
                // The edit screens need the profile; until it has come these rows do nothing.
                if (userInfo == null) break;
                Intent intent = new Intent(UserActivity.this, EditNameActivity.class);
                intent.putExtra("name", userInfo.getNickname());
                intent.putExtra("id", userInfo.getId());
                startActivity(intent);
                break;
            // Unlike rl2, rl4 and rl5, this row does not need the profile to have loaded.
            case R.id.rl3:
                //签到
                startActivity(new Intent(UserActivity.this, SignNameActivity.class));
                break;
            case R.id.rl4:
                //修改密码
                if (userInfo == null) break;
                Intent i = new Intent(UserActivity.this, EditPwdActivity.class);
                i.putExtra("id", userInfo.getId());
                startActivity(i);
                break;
            case R.id.rl5:
                //绑定手机号
                if (userInfo == null) break;
                Intent intent1 = new Intent(UserActivity.this, EditPhoneActivity.class);
                intent1.putExtra("id", userInfo.getId());
                startActivity(intent1);
                break;
        }
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The handler wraps TakePhotoImpl in a proxy that routes TakePhoto calls through
            // invoke, so permissions are checked before a capture starts.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of the camera or gallery screens go to TakePhoto first, which then calls
        // takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public TPermissionType invoke(InvokeParam invokeParam) {
        // On WAIT the pending call is kept in invokeParam so that onRequestPermissionsResult can
        // resume it once the user answers.
        TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (TPermissionType.WAIT.equals(type)) {
            Log.d("", "zyk,invokekkk:" + invokeParam.toString());
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("", "zyk,onRequestPermissionsResult:" + Arrays.toString(permissions));
        TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the kept invokeParam back so that a granted request carries on with the waiting
        // TakePhoto call.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    // 上传头像
    @Override
    public void takeSuccess(TResult result) {
        String imgResult = result.getImage().getCompressPath();
        File file = new File(imgResult);
        // This is a substring test on the name, so a file such as "gift.jpg" is refused as well.
        if (file.getName().contains("gif")) {
            ToastUtil.showToast("不支持上传动图");
        } else {
            // The new photo is shown right away, before the upload result comes back in
            // uploadHeadResp.
            Glide.with(this).load(file).asBitmap().transform(new GlideRoundTransform(mContext, 50)).error(R.mipmap.default_head_icon).into(iv_head);
            // The file is decoded again and blurred with the same value 10 used in userInfoResp,
            // so the header matches the new avatar.
            bitmap = ImgUtil.bitmapToBlur(BitmapFactory.decodeFile(imgResult), 10);
            lin.setBackground(new BitmapDrawable(bitmap));
            // Uses the id from the last userInfoResp.
            presenter.uploadPic(id, file);
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    // 成功获取用户信息
    @Override
    public void userInfoResp(UserInfo userInfo) {
        // Stores the profile for the edit rows in onClick and the id for avatar uploads.
        this.userInfo = userInfo;
        id = userInfo.getId();
        // With no avatar path, the head image and background keep whatever they already showed.
        if (userInfo.getAvatarPath() != null) {
            Glide.with(this).load(userInfo.getAvatarPath()).asBitmap().transform(new GlideRoundTransform(mContext, 50)).error(R.mipmap.default_head_icon).into(iv_head);
            // 头像模糊后作为背景
            Glide.with(this).load(userInfo.getAvatarPath()).asBitmap().error(R.mipmap.default_head_icon).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmap = ImgUtil.bitmapToBlur(resource, 10);
                    lin.setBackground(new BitmapDrawable(bitmap));
                }
            });
        }

        // The account text comes from the stored "phone" value, not from UserInfo, and is empty if
        // nothing is stored.
        tv_account.setText(SPUtils.getData("phone", ""));
        if (userInfo.getNickname() != null) {
            tv_name.setText(userInfo.getNickname());
            tv_nick.setText(userInfo.getNickname());
        }
    }

    @Override
    public void uploadNameResp(boolean success) {

    }

    // 成功上传头像的回调
    @Override
    public void uploadHeadResp(boolean success) {
        // Only shows a toast; the avatar shown in takeSuccess stays either way.
        if (success) {
            ToastUtil.showToast("修改成功");
        } else {
            ToastUtil.showToast("修改失败");
        }
    }

    @Override
    public void uploadPwdResp(boolean success) {

    }

    @Override
    public void signInResp(boolean success) {

    }
}
