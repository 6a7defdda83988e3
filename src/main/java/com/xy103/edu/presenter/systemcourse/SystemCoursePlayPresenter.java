/*
 * Serves the playback screen with three requests. getDemand and getPPT fetch data for a lesson and
 * for a class and pass it to SystemCoursePlayView. clsRecord uploads a viewing record and does
 * nothing with the answer. The two fetches show and dismiss the caller's dialog through their
 * progress hooks, while the record upload has empty hooks and runs without the dialog. In all
 * three, errors and failures are only logged, and a JSONException while reading a response is
 * printed without reaching the view.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;
import android.util.Log;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.DemandInfo;
import com.xy103.edu.view.systemcourse.SystemCoursePlayView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.GetDeviceId;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;
import com.xy103.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemCoursePlayPresenter extends BasePresenter<SystemCoursePlayView> {

    /**
     * clsRecord uses this to read the device's IP and device id; the two fetches do not use it.
     */
    private Context mContext;
    private SweetAlertDialog mDialog;

    public SystemCoursePlayPresenter(SystemCoursePlayView view, Context context, SweetAlertDialog dialog){
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * The listener captures lessonId and passes it back with the DemandInfo, so each answer is
     * paired with the lesson that requested it.
     */
    public void getDemand(int lessonId) {
        ApiStores call = HttpControl.retrofit();
        HttpControl.buildHttpRequest(call.getDemand(lessonId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                if (result.has("data")) {
                    try {
                        getView().demandResp(JSONUtil.toBean(result.getJSONObject("data"),DemandInfo.class),lessonId);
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

    public void getPPT(int clsId) {
        ApiStores call = HttpControl.retrofit();
        HttpControl.buildHttpRequest(call.getPPT(clsId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                if (result.has("data")) {
                    try {
                        JSONObject data = result.getJSONObject("data");
                        // Both paths are required. If either key is missing, getString throws and
                        // pptResp is not called, even when the other path is present.
                        getView().pptResp(data.getString("courseWarePath"),data.getString("teachFilePath"));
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
     * Builds the record as a map holding the four call arguments, the device's IP, a fixed
     * terminal value of 2 and the device id. The map then goes through addParameter before the
     * request is built.
     */
    public void clsRecord(int lessonId, int duration , int clsId, String breakpointTime) {
        Log.d("","dev,开始上传");
        // Unlike getDemand and getPPT, this upload requests the TYPE_DEFAULT root explicitly.
        ApiStores call = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> param = new HashMap<>();
        param.put("lessonId",lessonId);
        param.put("duration",duration);
        param.put("clsId",clsId);
        param.put("breakpointTime",breakpointTime);
        param.put("ip",NetUtil.getIp(mContext));
        param.put("terminal",2);
        param.put("terminalId", GetDeviceId.getDeviceId(mContext));

        HttpControl.buildHttpRequest(call.clsRecord(addParameter(param)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // The server's answer is logged only, so the view is never told whether the record
                // was saved.
                LogHelper.logE("onSuccess:" + result);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject object) {
                LogHelper.logE("onFail:" + object.toString());
            }

            // Empty, so recording never shows the shared dialog.
            @Override
            public void showProgress() {
            }

            @Override
            public void disMissProgress() {
            }
        });
    }
}
