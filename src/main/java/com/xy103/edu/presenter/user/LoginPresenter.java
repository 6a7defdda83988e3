/*
 * Handles account entry: requesting a login verification code, logging in by password or by code,
 * checking a number before registration, and registering. Each method builds its own request,
 * usually a parameter map passed through the inherited addParameter, and hands it to
 * HttpControl.buildHttpRequest with an anonymous ResponseListener. A successful login stores
 * "Bearer " plus the response's data under "token" in SPUtils and then calls loginSuccess, which
 * register also calls on success. Server failures are logged and mostly shown as the server's
 * "msg", while network errors in the login and registration calls are only logged.
 */
package com.xy103.edu.presenter.user;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.view.user.LoginView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.GetDeviceId;
import com.xy103.utils.LogHelper;
import com.xy103.utils.SPUtils;
import com.xy103.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginView> {
    private Context mContext;
    /**
     * Shown and dismissed by every request here except registeredCode, whose progress hooks are
     * empty.
     */
    private SweetAlertDialog mDialog;

    public LoginPresenter(LoginView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        mDialog=dialog;
    }

    /**
     * Sends the number as "mobile" with type 2 through the TYPE_DEFAULT client; the view gets no
     * callback, and success shows only a toast.
     */
    public void getVerification(String phone) {

        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("type", 2);
        HttpControl.buildHttpRequest(call.getVerification(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                ToastUtil.showToast("验证码发送成功");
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
                    // Reads "code" with getInt, so a failure body without a numeric code goes to
                    // the catch and shows nothing; only code 400 produces the repeat-send toast,
                    // and any other code is silent.
                    if (jsonObject.getInt("code") == 400) {
                        ToastUtil.showToast("请勿重复发送");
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
     * Uses the no-argument retrofit() factory, unlike getVerification, and sends terminal 2
     * together with the device id that GetDeviceId reads from mContext.
     */
    public void loginMethod(String phoneNumber, String password) {

        ApiStores call = HttpControl.retrofit();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("password", password);
        map.put("terminal", 2);
        map.put("terminalId", GetDeviceId.getDeviceId(mContext));
        HttpControl.buildHttpRequest(call.login(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // the response carries the access token, so it is not logged
                LogHelper.logE("onSuccess");
                try {
                    if (jsonObject.has("data")) {
                        // Prefixes the raw data value, so data of abc is stored as "Bearer abc";
                        // if data is absent nothing is stored, but loginSuccess still runs.
                        SPUtils.saveData("token", "Bearer " + jsonObject.get("data"));
                        // Only password login records the phone number; codeLoginMethod stores the
                        // token alone.
                        SPUtils.saveData("phone", phoneNumber);
                    }
                    // loginSuccess sits inside the try, so it is skipped only if reading data
                    // throws.
                    getView().loginSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

                // Network errors in this call are logged only, and the user gets no toast.
                LogHelper.logE("onError:" + throwable.toString());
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
     * Builds the same request as loginMethod with the code in place of the password and sends it
     * to codeLogin.
     */
    public void codeLoginMethod(String phoneNumber, String code) {

        ApiStores call = HttpControl.retrofit();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("code", code);
        map.put("terminal", 2);
        map.put("terminalId", GetDeviceId.getDeviceId(mContext));
        HttpControl.buildHttpRequest(call.codeLogin(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // the response carries the access token, so it is not logged
                LogHelper.logE("onSuccess");
                try {
                    if (jsonObject.has("data")) {
                        SPUtils.saveData("token", "Bearer " + jsonObject.get("data"));
                    }
                    getView().loginSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

                LogHelper.logE("onError:" + throwable.toString());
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
     * Passes the phone directly instead of a map, and on success reports true through
     * registeredCodeResp.
     */
    public void registeredCode(String phone) {

        ApiStores call = HttpControl.retrofit();
        HttpControl.buildHttpRequest(call.registeredCode(phone), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                LogHelper.logE("onSuccess:" + jsonObject);
                getView().registeredCodeResp(true);
            }

            @Override
            public void onError(Throwable throwable) {

                LogHelper.logE("onError:" + throwable.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                LogHelper.logE("onFail:" + jsonObject.toString());
                // Only a failure code of 302 reaches the view as registeredCodeResp(false); any
                // other code, or a body without "code", leaves the view without an answer.
                if (jsonObject.has("code")) {
                    try {
                        if (jsonObject.getInt("code") == 302) {
                            getView().registeredCodeResp(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Empty hooks, so this check runs without showing the dialog.
            @Override
            public void showProgress() {

            }

            @Override
            public void disMissProgress() {

            }
        });
    }

    /**
     * Sends the phone under "identity" with type "phone", smsType 1 and the "tenantNo" value read
     * from SPUtils; on success it calls loginSuccess but stores no token here.
     */
    public void register(String phoneNumber, String code, String password) {

        ApiStores call = HttpControl.retrofit();
        Map<String, Object> map = new HashMap<>();
        map.put("identity", phoneNumber);
        map.put("code", code);
        map.put("smsType", 1);
        map.put("tenantNo", SPUtils.getData("tenantNo", "tenantNo"));
        map.put("type", "phone");
        map.put("password", password);
        HttpControl.buildHttpRequest(call.register(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                getView().loginSuccess();
            }

            @Override
            public void onError(Throwable throwable) {

                LogHelper.logE("onError:" + throwable.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                // The "msg" toast is shown before the body is logged, the reverse of the other
                // failure handlers.
                try {
                    if (jsonObject.has("msg")) {
                        ToastUtil.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogHelper.logE("onFail:" + jsonObject.toString());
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
