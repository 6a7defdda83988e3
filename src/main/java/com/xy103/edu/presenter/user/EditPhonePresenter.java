/*
 * Drives the change-phone flow in two calls: getSmsPwd asks the server to send a verification code
 * to a number, and editPhone submits that code with the user id and the new number. Each request
 * goes to HttpControl.buildHttpRequest with an anonymous ResponseListener. That listener reports
 * back to the EditPhoneView, shows the throwable text or the server's "msg" as a toast on failure,
 * and shows or dismisses the one SweetAlertDialog passed in at construction. The view learns of
 * success only through smsResp and editPhoneSuccess, and failures reach the user only as toasts.
 */
package com.xy103.edu.presenter.user;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.view.user.EditPhoneView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.LogHelper;
import com.xy103.utils.SPUtils;
import com.xy103.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPhonePresenter extends BasePresenter<EditPhoneView> {
    private Context mContext;
    /**
     * Owned by the caller; the progress hooks of both requests show and dismiss this same
     * instance.
     */
    private SweetAlertDialog mDialog;

    public EditPhonePresenter(EditPhoneView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        mDialog = dialog;
    }

    /**
     * Sends the phone and the fixed string "3" to getSmsPwd; ResetPwdPresenter calls the same
     * endpoint with "4" instead.
     */
    public void getSmsPwd(String phone) {

        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(call.getSmsPwd(phone, "3"), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                ToastUtil.showToast("验证码发送成功");
                // smsResp(true) is called only after a success response; on error or failure the
                // view hears nothing and the user sees only a toast.
                getView().smsResp(true);
            }

            @Override
            public void onError(Throwable throwable) {
                LogHelper.logE("onError:" + throwable.toString());
                ToastUtil.showToast(throwable.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // A failure body without a "msg" key is logged but shows nothing to the user.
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
     * Packs code, id (boxed to an Integer) and phone into a map and passes it through the
     * inherited addParameter before calling phoneChange.
     */
    public void editPhone(String code,int id,String phone) {

        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("id", id);
        map.put("phone", phone);
        HttpControl.buildHttpRequest(call.phoneChange(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                LogHelper.logE("onSuccess:" + jsonObject);
                // The new number is written to SPUtils under "phone", the key password login also
                // writes, before the view is notified.
                SPUtils.saveData("phone", phone);
                getView().editPhoneSuccess(true);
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

}
