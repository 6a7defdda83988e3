/*
 * Loads a page of teachers and hands one TeacherInfo, parsed from the "data" object, to
 * CourseTeacherView.teacherListResp. The call goes through HttpControl.buildHttpRequest, and the
 * listener's progress hooks do nothing, so this request never uses the constructor's dialog.
 * Errors and failed responses are only logged.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.TeacherInfo;
import com.xy103.edu.view.systemcourse.CourseTeacherView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品课程讲师列表
 */

public class CourseTeacherPresenter extends BasePresenter<CourseTeacherView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public CourseTeacherPresenter(CourseTeacherView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * id, index and count are passed to getTeacherList as given, so paging is left entirely to the
     * server.
     */
    public void getTeacherList(int id, int index, int count) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.getTeacherList(id, index, count), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        // The page arrives as a single object rather than an array, so
                        // JSONUtil.toBean builds one TeacherInfo holding it. A non-object "data"
                        // throws, and the exception is only printed.
                        JSONObject obj = response.getJSONObject("data");
                        TeacherInfo info = JSONUtil.toBean(obj, TeacherInfo.class);
                        getView().teacherListResp(info);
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

            @Override
            public void showProgress() {
            }

            @Override
            public void disMissProgress() {
            }
        });
    }
}
