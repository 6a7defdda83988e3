/*
 * Fetches the details of one class and its order state, and passes both results to
 * SystemCourseDetailView. clsInfo and clsState are independent requests, both built on the
 * Retrofit service for ROOT_URL_TYPE.TYPE_DEFAULT. Both show and dismiss the single dialog given
 * at construction, so running them together shares that dialog. Each acts only when the response
 * has a "data" key; parse errors are printed, and errors or failures are only logged.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.view.systemcourse.SystemCourseDetailView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemCourseDetailPresenter extends BasePresenter<SystemCourseDetailView> {

    private Context mContext;
    private SweetAlertDialog mDialog;

    public SystemCourseDetailPresenter(SystemCourseDetailView view, Context context, SweetAlertDialog dialog){
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void clsInfo(int clsId) {
        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(call.clsInfo(clsId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // Without "data" the view gets no clsInfoResp call. If "data" is not an object,
                // the JSONException is printed instead.
                if (result.has("data")) {
                    try {
                        // The "data" object is mapped straight onto SystemCourseDetailInfo.
                        getView().clsInfoResp(JSONUtil.toBean(result.getJSONObject("data"), SystemCourseDetailInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject object) {
                LogHelper.logE("onFail:" + object.toString());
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
     * Reads orderId, orderNo and exist from data and passes them to clsStateResp in that order.
     */
    public void clsState(int clsId) {
        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(call.clsState(clsId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                if (result.has("data")) {
                    try {
                        JSONObject data = result.getJSONObject("data");
                        // All three keys are required, because getString and getBoolean throw if
                        // any of them is missing. So a response that has exist false but no
                        // orderId, for example, ends in the catch and the view gets no callback.
                        getView().clsStateResp(data.getString("orderId"),data.getString("orderNo"),data.getBoolean("exist"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject object) {
                // Failures are logged only, and the view receives no state result.
                LogHelper.logE("onFail:" + object.toString());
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
