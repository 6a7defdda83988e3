/*
 * Loads playback details for a lesson, plus a teacher's name and avatar path, and reports each to
 * the PlayBackView. getPlayback maps the reply's data onto a PlayBackUserInfo and, on a failure
 * reply, shows the server's msg as a toast; its progress callbacks are empty, so no dialog
 * appears. getTeacherInfo reads two strings from data and shows and dismisses the SweetAlertDialog
 * given to the constructor around its request. Errors in both are only logged.
 */
package com.xy103.edu.presenter.lesson;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.PlayBackUserInfo;
import com.xy103.edu.view.lesson.PlayBackView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBackPresenter extends BasePresenter<PlayBackView> {

    private SweetAlertDialog mDialog;
    private Context mContext;

    public PlayBackPresenter(PlayBackView view, Context context, SweetAlertDialog sweetAlertDialog) {
        super(view);
        this.mContext = context;
        this.mDialog = sweetAlertDialog;
    }

    /**
     * The data object is mapped whole onto a PlayBackUserInfo bean and handed to the view's
     * LiveUserInfoResp method.
     */
    public void getPlayback(int lessionId) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getPlayback(lessionId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                if (jsonObject.has("data")) {
                    JSONObject data = null;
                    try {
                        data = jsonObject.getJSONObject("data");
                        PlayBackUserInfo playBackUserInfo = JSONUtil.toBean(data, PlayBackUserInfo.class);
                        getView().LiveUserInfoResp(playBackUserInfo);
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
                // The toast only appears when the failure body carries a msg key; otherwise the
                // log line is the only effect.
                try {
                    if (jsonObject.has("msg")) {
                        ToastUtil.showToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Left empty, so this request runs without the progress dialog that getTeacherInfo
            // shows.
            @Override
            public void showProgress() {
            }

            @Override
            public void disMissProgress() {
            }
        });
    }

    /**
     * Same request and handling as in LessonPlayPresenter: name and avatarPath from data go to
     * teacherInfoResp, and a JSONException from a missing key skips that call.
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
