/*
 * Runs the forgotten-password flow: getSmsPwd requests a verification code for a number, then
 * resetPwd sends that code, the account identity and the new password. Both calls go through
 * HttpControl.buildHttpRequest with anonymous ResponseListener objects. These answer the
 * ResetPwdView through smsResp and resetPwdSuccess, show the throwable text or the server's "msg"
 * as a toast on failure, and show and dismiss the dialog passed to the constructor. Nothing is
 * stored locally, and the view decides what happens after a successful reset.
 */
package com.xy103.edu.presenter.user;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.view.user.ResetPwdView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdPresenter extends BasePresenter<ResetPwdView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public ResetPwdPresenter(ResetPwdView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        mDialog = dialog;
    }

    /**
     * Uses the same getSmsPwd endpoint as the change-phone code request, but with the fixed string
     * "4" as the second argument.
     */
    public void getSmsPwd(String phone) {

        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(call.getSmsPwd(phone, "4"), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                ToastUtil.showToast("验证码发送成功");
                // smsResp(true) follows only a success response; on error or failure the view
                // hears nothing and the user sees only a toast.
                getView().smsResp(true);
            }

            @Override
            public void onError(Throwable throwable) {

                LogHelper.logE("onError:" + throwable.toString());
                ToastUtil.showToast(throwable.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                LogHelper.logE("onFail:" + jsonObject.toString());
                try {
                    if (jsonObject.has("msg")) {
                        ToastUtil.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * Puts code, identity and password into a map under those exact keys and passes it through the
     * inherited addParameter before calling resetPwd; register uses the same "identity" key for
     * the phone number.
     */
    public void resetPwd(String code, String identity, String password) {

        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("identity", identity);
        map.put("password", password);
        HttpControl.buildHttpRequest(call.resetPwd(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                LogHelper.logE("onSuccess:" + jsonObject);
                // Success is the only outcome reported to the view; errors and failures produce
                // toasts and no callback.
                getView().resetPwdSuccess(true);
            }

            @Override
            public void onError(Throwable throwable) {

                LogHelper.logE("onError:" + throwable.toString());
                ToastUtil.showToast(throwable.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                // Without a "msg" field the failure is logged and otherwise silent.
                LogHelper.logE("onFail:" + jsonObject.toString());
                try {
                    if (jsonObject.has("msg")) {
                        ToastUtil.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
