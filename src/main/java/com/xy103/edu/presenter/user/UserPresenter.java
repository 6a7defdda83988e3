/*
 * Drives the user profile screen: each public method sends one request through HttpControl and
 * reports the outcome to the attached UserView through a boolean or bean callback. The single
 * SweetAlertDialog passed in is shared by every request as the progress indicator, shown and
 * dismissed from the listener hooks or directly. Changing the avatar takes two calls in order:
 * uploadPic sends the file as multipart, and only on a 200 reply with data does it call
 * updateUserHead with the returned id and path, which saves them to the user record and reports
 * success.
 */
package com.xy103.edu.presenter.user;

import android.content.Context;
import android.support.annotation.NonNull;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.UserInfo;
import com.xy103.edu.view.user.UserView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPresenter extends BasePresenter<UserView> {

    /**
     * Progress dialog supplied by the caller and reused by every request; nothing here creates it,
     * so it must be non-null before any method runs.
     */
    private SweetAlertDialog mDialog;
    private Context mContext;

    public UserPresenter(UserView view, Context mContext, SweetAlertDialog dialog) {
        super(view);
        this.mContext=mContext;
        this.mDialog=dialog;
    }

    /*   用户信息   */
    public void userInfo(final boolean isShow){

        // isShow only decides whether the dialog appears; dismissal below happens whenever the
        // dialog is showing, so a silent refresh still closes a dialog opened by another call.
        ApiStores stores= HttpControl.retrofit();
        HttpControl.buildHttpRequest(stores.userInfo(), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:"+response);
                // Without a data key nothing reaches the view, and the error and fail paths below
                // only log, so userInfoResp is called only after data parses.
                if (response.has("data")){

                    try {
                        JSONObject object=response.getJSONObject("data");
                        // JSONUtil.toBean maps the data object onto UserInfo; if data is present
                        // but not an object, the JSONException is printed and the view hears
                        // nothing.
                        getView().userInfoResp(JSONUtil.toBean(object,UserInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
            }

            @Override
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:"+response.toString());
            }

            @Override
            public void showProgress() {
                if (isShow) mDialog.show();
            }

            @Override
            public void disMissProgress() {
                if (mDialog.isShowing()) mDialog.dismiss();
            }
        });

    }

    /**
     * The id parameter is the user record id, carried through to updateUserHead; the upload's own
     * id comes back in the reply.
     */
    public void uploadPic(final int id, File file){
        // Shown directly because this call uses a raw Observer with no progress hooks; on the
        // success path it stays open through updateUserHead, whose disMissProgress closes it.
        mDialog.show();
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/*"), file);
        // MultipartBody.Part，这里的partName是用file
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        ApiStores stores= HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        // Runs the upload on a new thread and delivers on the main thread, so the dialog and view
        // calls below run on the UI thread; the reply arrives as a plain String and is parsed by
        // hand.
        stores.upload(body,"member_info")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String response) {
                            LogHelper.logE("onNext:"+response.toString());
                        try {
                            JSONObject object=new JSONObject(response);
                            // Only code 200 with a "data" object goes on to the second step. A 200
                            // without "data" closes the dialog and reports failure too.
                            if (object.getInt("code")==200){
                                if (object.has("data")){
                                    JSONObject data=object.getJSONObject("data");
                                    // getString and getInt throw JSONException when path or id is
                                    // missing, which the catch below turns into the same failure
                                    // report.
                                    String headUrl=data.getString("path");
                                    int avatar=data.getInt("id");
                                    updateUserHead(avatar,headUrl,id);
                                } else {
                                    mDialog.dismiss();
                                    getView().uploadHeadResp(false);
                                }
                            }
                            else {
                                // Any code other than 200, like a body that does not read as
                                // expected, closes the dialog and reports failure.
                                mDialog.dismiss();
                                getView().uploadHeadResp(false);
                            }
                        } catch (JSONException e) {
                            mDialog.dismiss();
                            getView().uploadHeadResp(false);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Transport or stream errors end like a rejected upload: dialog closed,
                        // uploadHeadResp(false).
                        LogHelper.logE("onError:"+e.toString());
                        mDialog.dismiss();
                        getView().uploadHeadResp(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Second step of the avatar change, saving the uploaded file's id and path against user id; it
     * is public and can also be called on its own.
     */
    public void updateUserHead(int avatar,String avatarPath,int id){
        ApiStores stores= HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("id",id);
        map.put("avatar",avatar);
        map.put("avatarPath",avatarPath);
        HttpControl.buildHttpRequest(stores.updateUserInfo(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:"+response);
                getView().uploadHeadResp(true);
            }

            // onError and onFail only log, so after a failed save the view gets no uploadHeadResp
            // call at all.
            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
            }

            @Override
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:"+response.toString());
            }

            @Override
            public void showProgress() {
                mDialog.show();
            }

            @Override
            public void disMissProgress() {
                mDialog.dismiss();
            }
        });
    }


    /**
     * Sends only id and nickname to the same update endpoint as updateUserHead; every outcome
     * reaches uploadNameResp, true or false.
     */
    public void updateUserName(String name,int id){
        ApiStores stores= HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("id",id);
        map.put("nickname",name);

        HttpControl.buildHttpRequest(stores.updateUserInfo(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:"+response);
                getView().uploadNameResp(true);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
                getView().uploadNameResp(false);
            }

            @Override
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:"+response.toString());
                getView().uploadNameResp(false);
            }

            @Override
            public void showProgress() {
                mDialog.show();
            }

            @Override
            public void disMissProgress() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Sends the current password plus the new one twice; nothing here compares newPassword with
     * confirmPassword before sending.
     */
    public void updatePwd(String password,int id,String newPassword,String confirmPassword){
        ApiStores stores= HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String,Object> map=new HashMap<String, Object>();
        map.put("id",id);
        map.put("password",password);
        map.put("newPassword",newPassword);
        map.put("confirmPassword",confirmPassword);

        HttpControl.buildHttpRequest(stores.changePwd(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:"+response);
                getView().uploadPwdResp(true);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
                getView().uploadPwdResp(false);
            }

            @Override
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:"+response.toString());
                // A failure reply's msg text is toasted when present so the user sees the server's
                // reason; without msg the toast is skipped and the view is still told false.
                if (response.has("msg")) {
                    try {
                        ToastUtil.showToast(response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                getView().uploadPwdResp(false);
            }

            @Override
            public void showProgress() {
                mDialog.show();
            }

            @Override
            public void disMissProgress() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Sends a request with no parameters; failure handling matches updatePwd, toasting msg before
     * signInResp(false).
     */
    public void signIn(){
        ApiStores stores= HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(stores.signIn(), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:"+response);
                getView().signInResp(true);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
                getView().signInResp(false);
            }

            @Override
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:"+response.toString());

                if (response.has("msg")) {
                    try {
                        ToastUtil.showToast(response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                getView().signInResp(false);
            }

            @Override
            public void showProgress() {
                mDialog.show();
            }

            @Override
            public void disMissProgress() {
                mDialog.dismiss();
            }
        });
    }


}
