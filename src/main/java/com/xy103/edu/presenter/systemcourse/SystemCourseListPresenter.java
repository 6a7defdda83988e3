/*
 * Loads one page of system courses for a career plan and hands them to SystemCourseListView as
 * SystemCourseDetailInfo beans from data.list. These are the same bean type the detail screen
 * uses. Its progress hooks are empty, so this class stores the dialog passed in but never shows
 * it.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.view.systemcourse.SystemCourseListView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemCourseListPresenter extends BasePresenter<SystemCourseListView> {

    private Context mContext;
    private SweetAlertDialog mDialog;

    public SystemCourseListPresenter(SystemCourseListView view, Context context, SweetAlertDialog dialog){
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * careerPlanId, page and size go to the endpoint unchanged, with no range check here.
     */
    public void getSystemCourseList(int careerPlanId , int page , int size) {
        ApiStores call = HttpControl.retrofit();
        HttpControl.buildHttpRequest(call.getSystemCourseList(careerPlanId, page, size), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // If "data" is missing, or "list" is absent or not an array, systemCourseResp is
                // never called and the JSONException is only printed.
                if (result.has("data")) {
                    try {
                        JSONObject data = result.getJSONObject("data");
                        getView().systemCourseResp(JSONUtil.toBeans(data.getJSONArray("list"),SystemCourseDetailInfo.class));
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

            // Empty, so no dialog appears while the list loads.
            @Override
            public void showProgress() {
            }

            @Override
            public void disMissProgress() {
            }
        });
    }
}
