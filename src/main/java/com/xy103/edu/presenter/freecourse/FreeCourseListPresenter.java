/*
 * Fetches one page of free courses for a profession and passes them to FreeCourseListView.
 * getFreeCourseList sends the request through HttpControl with a ResponseListener. On success, the
 * "list" array inside "data" is turned into HomeFreeCourseInfo beans for freeCourseResp. Errors
 * and fail replies are only logged, so the view gets no callback in those cases, and the progress
 * callbacks are empty.
 */
package com.xy103.edu.presenter.freecourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.HomeFreeCourseInfo;
import com.xy103.edu.view.freecourse.FreeCourseListView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeCourseListPresenter extends BasePresenter<FreeCourseListView> {

    private Context mContext;
    private SweetAlertDialog mDialog;

    public FreeCourseListPresenter(FreeCourseListView view, Context context, SweetAlertDialog sweetAlertDialog){
        super(view);
        this.mContext = context;
        this.mDialog = sweetAlertDialog;
    }

    /**
     * professionId, page and pageSize are passed to the API unchanged. If "data" is absent,
     * nothing happens. If "data" or its "list" cannot be read, the JSONException is printed and
     * freeCourseResp is not called.
     */
    public void getFreeCourseList(int professionId, int page, int pageSize){
        final ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getFreeCourseList(professionId,page, pageSize), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                LogHelper.logE("onSuccess:"+resultObject);
                if(resultObject.has("data")){
                    try {
                        JSONObject dataObject = resultObject.getJSONObject("data");
                        getView().freeCourseResp(JSONUtil.toBeans(dataObject.getJSONArray("list"), HomeFreeCourseInfo.class));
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

            }

            @Override
            public void disMissProgress() {

            }


        });
    }

}
