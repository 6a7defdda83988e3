/*
 * Requests one page of class history and passes it to HistoryCourseListView as HistoryListInfo
 * beans read from the array at data.list. The listener's progress hooks show and dismiss the
 * dialog supplied by the caller. Errors and failures are only logged.
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.HistoryListInfo;
import com.xy103.edu.view.systemcourse.HistoryCourseListView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryCourseListPresenter extends BasePresenter<HistoryCourseListView> {

    private Context mContext;
    private SweetAlertDialog mDialog;

    public HistoryCourseListPresenter(HistoryCourseListView view, Context context, SweetAlertDialog dialog){
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * page and size are passed to the endpoint unchanged, with no range check here.
     */
    public void clsHistoryList(int page , int size) {
        ApiStores call = HttpControl.retrofit();
        HttpControl.buildHttpRequest(call.clsHistoryList(page, size), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // The view gets no callback if the "data" key is absent, or if "list" is missing
                // or is not an array; any JSONException is only printed.
                if (result.has("data")) {
                    try {
                        JSONObject data = result.getJSONObject("data");
                        getView().historyCourseResp(JSONUtil.toBeans(data.getJSONArray("list"),HistoryListInfo.class));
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

            // Shows the dialog handed in at construction, so every request from this presenter
            // uses that one dialog instance.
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
