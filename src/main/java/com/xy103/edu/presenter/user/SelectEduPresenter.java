/*
 * Makes a single lookup request keyed by a domain string. selectEdu sends the domain through
 * HttpControl.buildHttpRequest. Its onSuccess parses the response's data object and answers the
 * view on every path: with true and both values when both keys are present, and with false and two
 * empty strings otherwise. Network errors and server failures are shown as toasts instead and
 * leave the view without an answer.
 */
package com.xy103.edu.presenter.user;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.view.user.SelectEduView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that requests data for the given domain and passes its "no" and "shortName" to the view.
 */
public class SelectEduPresenter extends BasePresenter<SelectEduView> {
    private Context mContext;
    /**
     * Shown and dismissed by the progress hooks around the lookup.
     */
    private SweetAlertDialog mDialog;

    public SelectEduPresenter(SelectEduView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        mDialog = dialog;
    }


    public void selectEdu(String domain) {
        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(call.selectEdu(domain), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                LogHelper.logE("onSuccess:" + jsonObject);
                try {
                    // getJSONObject throws JSONException when data is missing or is not an object,
                    // and the catch turns that into selectEduResp(false,"",""); a body of
                    // {"data":{"no":"7"}} instead lacks shortName and takes the else branch with
                    // the same result.
                    JSONObject object = jsonObject.getJSONObject("data");
                    if (object.has("no") && object.has("shortName")) {
                        getView().selectEduResp(true, object.getString("no"), object.getString("shortName"));
                    } else {
                        getView().selectEduResp(false,"","");
                    }
                } catch (JSONException e) {
                    getView().selectEduResp(false,"","");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {

                LogHelper.logE("onError:" + throwable.toString());
                ToastUtil.showToast(throwable.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

                // A failure body without "msg" is logged only, and the view is not called.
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
