/*
 * Loads the course calendar for one month of a year and hands the parsed CalendarCourseInfo list
 * to CalendarCourseListView.courseListResp. The request runs through HttpControl.buildHttpRequest
 * with an anonymous ResponseListener whose progress hooks show and dismiss the constructor's
 * dialog. Errors and failed responses are only logged.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.CalendarCourseInfo;
import com.xy103.edu.view.systemcourse.CalendarCourseListView;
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
 * 精品课程-课表-列表
 */

public class CalendarCourseListPresenter extends BasePresenter<CalendarCourseListView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public CalendarCourseListPresenter(CalendarCourseListView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * Arguments reach the API in month, year order, the reverse of a year-month reading, so
     * callers must not swap them. Neither value is range-checked here.
     */
    public void getCalendarList(int month, int year) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.getCalendarList(month, year), new ResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                // Only a "data" array produces a callback. A missing key, or a non-array value
                // that throws JSONException, leaves the view without a response.
                if (response.has("data")) {
                    try {
                        ArrayList<CalendarCourseInfo> infos = JSONUtil.toBeans(response.getJSONArray("data"), CalendarCourseInfo.class);
                        getView().courseListResp(infos);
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
                mDialog.show();
            }

            @Override
            public void disMissProgress() {
                mDialog.dismiss();
            }
        });
    }
}
