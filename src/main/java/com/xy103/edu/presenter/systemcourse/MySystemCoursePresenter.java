/*
 * Loads the user's system classes and hands them to MySystemCourseView as MySysClsInfo beans.
 * Unlike the paged history list, "data" here is itself the array, with no nested "list". The
 * listener's progress hooks show and dismiss the dialog supplied by the caller, and errors or
 * failures only reach the log.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.MySysClsInfo;
import com.xy103.edu.view.systemcourse.MySystemCourseView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MySystemCoursePresenter extends BasePresenter<MySystemCourseView> {

    private Context mContext;
    private SweetAlertDialog mDialog;

    public MySystemCoursePresenter(MySystemCourseView view, Context context, SweetAlertDialog dialog){
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void getMySysClsList() {
        ApiStores call = HttpControl.retrofit();
        HttpControl.buildHttpRequest(call.getMySysClsList(), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // If "data" is absent the view is never called. If it is present but is not an
                // array, getJSONArray throws and only the stack trace is printed.
                if (result.has("data")) {
                    try {
                        getView().mySysClsListResp(JSONUtil.toBeans(result.getJSONArray("data"),MySysClsInfo.class));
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
                // A failure response is logged only and the view is not told, so any retry has to
                // be started by the caller.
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
