/*
 * Sends three lesson requests through HttpControl and turns each reply into a call on the
 * LessonListView: one fetches a page of lessons, one sends make for a lesson and one sends
 * closeMake for it. Each request builds its ApiStores from HttpControl.retrofit() and passes an
 * anonymous ResponseListener. That listener's showProgress and disMissProgress callbacks open and
 * close the SweetAlertDialog handed in by the constructor. Error replies are only logged, while
 * failure replies to make and closeMake also reach the view with a false flag.
 */
package com.xy103.edu.presenter.lesson;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.HomeLessionInfo;
import com.xy103.edu.view.lesson.LessonListView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class LessonListPresenter extends BasePresenter<LessonListView> {

    /**
     * Dialog supplied by the caller and reused by all three requests for progress display.
     */
    private SweetAlertDialog mDialog;
    private Context mContext;

    public LessonListPresenter(LessonListView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        this.mDialog = dialog;
    }

    /**
     * Requests page pageIndex of pageSize lessons for projectId; the reply's data.list array is
     * mapped to HomeLessionInfo beans and passed to lessionResp.
     */
    public void getLessonList(int projectId, int pageIndex, int pageSize) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getLessonList(projectId, pageIndex, pageSize), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                // A reply without data ends here with only the log line, so the view receives
                // nothing.
                if (jsonObject.has("data")) {
                    JSONObject data = null;
                    try {
                        data = jsonObject.getJSONObject("data");
                        // getJSONArray throws JSONException when list is missing or not an array,
                        // which skips lessionResp and only prints the stack trace.
                        ArrayList<HomeLessionInfo> lessionInfos = JSONUtil.toBeans(data.getJSONArray("list"), HomeLessionInfo.class);
                        getView().lessionResp(lessionInfos);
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
     * The listener captures pos unchanged and hands it back with the outcome, so a call for
     * position 3 ends in makeResp(true, 3) or makeResp(false, 3).
     */
    public void make(int lessonId, int pos) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.make(lessonId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                // Success is reported from the callback alone; the reply body is logged but not
                // read.
                getView().makeResp(true, pos);
            }

            @Override
            public void onError(Throwable e) {
                // On error no makeResp call is made, unlike onFail.
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                LogHelper.logE("onFail:" + jsonObject.toString());
                getView().makeResp(false, pos);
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
     * Mirrors make but calls the closeMake endpoint, and reports through closeMakeResp with the
     * same pos.
     */
    public void closeMake(int lessonId, int pos) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.closeMake(lessonId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                getView().closeMakeResp(true, pos);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                LogHelper.logE("onFail:" + jsonObject.toString());
                getView().closeMakeResp(false, pos);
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
