/*
 * Loads the playback data and the slide file paths for one lesson and passes them to
 * FreeCoursePlayView. getDemand and getPPT each send a request through HttpControl with a
 * ResponseListener whose showProgress shows the stored SweetAlertDialog and whose disMissProgress
 * dismisses it, so both requests drive the same dialog. On success, the "data" object becomes
 * either a DemandInfo for demandResp or two path strings for pptResp. Errors and fail replies are
 * only logged and never reach the view.
 */
package com.xy103.edu.presenter.freecourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.DemandInfo;
import com.xy103.edu.view.freecourse.FreeCoursePlayView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeCoursePlayPresenter extends BasePresenter<FreeCoursePlayView> {

    private Context mContext;
    /**
     * This dialog is passed in by the caller and reused by the progress callbacks of both
     * requests, so it must be non-null for either request to show progress.
     */
    private SweetAlertDialog mDialog;

    public FreeCoursePlayPresenter(FreeCoursePlayView view,Context context, SweetAlertDialog sweetAlertDialog){
        super(view);
        this.mContext = context;
        this.mDialog = sweetAlertDialog;
    }

    /**
     * The whole "data" object is mapped onto DemandInfo by JSONUtil.toBean. A reply without "data"
     * produces no callback, and a JSONException is only printed.
     */
    public void getDemand(int lessonId){
        final ApiStores apiStoreApi = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStoreApi.getDemand(lessonId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                LogHelper.logE("onSuccess:"+resultObject);
                if(resultObject.has("data")){
                    try {
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        DemandInfo demandInfo = JSONUtil.toBean(dataObject, DemandInfo.class);
                        getView().demandResp(demandInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
            }

            @Override
            public void onFail(JSONObject resultObject) {
                LogHelper.logE("onFail:"+resultObject.toString());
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
     * Both "courseWarePath" and "teachFilePath" must be present. JSONObject.getString throws
     * JSONException if either key is missing, and then pptResp is skipped entirely instead of
     * being called with just one path.
     */
    public void getPPT(int lessonId){
        final ApiStores apiStoreApi = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStoreApi.getPPT(lessonId), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                LogHelper.logE("onSuccess:"+resultObject);
                if(resultObject.has("data")){
                    try {
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        getView().pptResp(dataObject.getString("courseWarePath"),dataObject.getString("teachFilePath"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:"+e.toString());
            }

            @Override
            public void onFail(JSONObject resultObject) {
                LogHelper.logE("onFail:"+resultObject.toString());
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
