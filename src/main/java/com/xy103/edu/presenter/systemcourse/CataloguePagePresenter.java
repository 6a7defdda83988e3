/*
 * Fetches the lesson catalogue for one course id and passes the resulting LessonCatalogueInfo list
 * to CataloguePageView.lessonCatalogueInfoResp. The request goes through
 * HttpControl.buildHttpRequest, and its progress hooks are empty, so the dialog stored by the
 * constructor is never shown for this request. Errors and failed responses are only logged.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.LessonCatalogueInfo;
import com.xy103.edu.view.systemcourse.CataloguePageView;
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
 * 系统课程详情-目录
 */

public class CataloguePagePresenter extends BasePresenter<CataloguePageView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public CataloguePagePresenter(CataloguePageView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void getLessonCatalogue(int id) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.getLessonCatalogue(id), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                // The "data" member must be an array. If it is absent or not an array, the view
                // receives no callback.
                if (response.has("data")) {
                    try {
                        ArrayList<LessonCatalogueInfo> infos = JSONUtil.toBeans(response.getJSONArray("data"), LessonCatalogueInfo.class);
                        getView().lessonCatalogueInfoResp(infos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // There is no view callback on error, so the page stays as it was.
            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:" + response.toString());
            }

            // No dialog is used for this request; adding a show here would also need a matching
            // dismiss in the hook below.
            @Override
            public void showProgress() {
            }

            @Override
            public void disMissProgress() {
            }
        });
    }
}
