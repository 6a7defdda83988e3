/*
 * Requests a file list for one id and passes the CourseFileListInfo beans built from the "data"
 * array to CourseFileListView.courseFileListResp. Its ResponseListener leaves both progress hooks
 * empty, so the dialog kept from the constructor stays hidden while the list loads. Errors and
 * failed responses are logged and not forwarded.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.CourseFileListInfo;
import com.xy103.edu.view.systemcourse.CourseFileListView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统课程详情
 */

public class CourseFileListPresenter extends BasePresenter<CourseFileListView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public CourseFileListPresenter(CourseFileListView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void getCourseFileList(int id) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.getCourseFileList(id), new ResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                // An empty array still reaches the view as an empty list. A missing "data" key or
                // a non-array value produces no callback at all.
                if (response.has("data")) {
                    try {
                        ArrayList<CourseFileListInfo> infos = JSONUtil.toBeans(response.getJSONArray("data"), CourseFileListInfo.class);
                        getView().courseFileListResp(infos);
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
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:" + response.toString());
            }

            // No dialog is shown or dismissed for this request.
            @Override
            public void showProgress() {
            }

            @Override
            public void disMissProgress() {
            }
        });
    }

}
