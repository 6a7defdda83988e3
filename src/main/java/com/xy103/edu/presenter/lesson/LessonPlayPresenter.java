/*
 * Loads the data a lesson play screen needs: getLive fetches live details for a lesson, and
 * getTeacherInfo fetches a teacher's name and avatar path, each reported to the LessonPlayView.
 * Both build a request from HttpControl.retrofit() and give it a ResponseListener that shows and
 * dismisses the SweetAlertDialog passed to the constructor around the call. Only a success reply
 * that contains a data object reaches the view; errors and failure replies are logged and nothing
 * else.
 */
package com.xy103.edu.presenter.lesson;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.LiveUserInfo;
import com.xy103.edu.view.lesson.LessonPlayView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class LessonPlayPresenter extends BasePresenter<LessonPlayView> {

    /**
     * Shared by both requests, so the same dialog is shown and dismissed for each.
     */
    private SweetAlertDialog mDialog;
    private Context mContext;

    public LessonPlayPresenter(LessonPlayView view, Context context, SweetAlertDialog sweetAlertDialog) {
        super(view);
        this.mContext = context;
        this.mDialog = sweetAlertDialog;
    }

    /**
     * The data object is mapped whole onto a LiveUserInfo bean by JSONUtil.toBean and passed to
     * LiveUserInfoResp.
     */
    public void getLive(int lessionId) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getLive(lessionId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                // Without data the reply is only logged.
                if (jsonObject.has("data")) {
                    JSONObject data = null;
                    try {
                        data = jsonObject.getJSONObject("data");
                        LiveUserInfo liveUserInfo = JSONUtil.toBean(data, LiveUserInfo.class);
                        getView().LiveUserInfoResp(liveUserInfo);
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
            public void onFail(JSONObject jsonObject) {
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

    /**
     * Passes the name and avatarPath strings of data straight to teacherInfoResp, with no bean in
     * between.
     */
    public void getTeacherInfo(int teacherId) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getTeacherInfo(teacherId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                if (jsonObject.has("data")) {
                    JSONObject data = null;
                    try {
                        data = jsonObject.getJSONObject("data");
                        // getString throws JSONException if either key is absent, so a reply
                        // missing avatarPath gives no teacherInfoResp call even when name is
                        // present.
                        getView().teacherInfoResp(data.getString("name"), data.getString("avatarPath"));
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
            public void onFail(JSONObject jsonObject) {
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
