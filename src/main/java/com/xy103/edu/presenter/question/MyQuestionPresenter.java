/*
 * Loads a user's own practice data for a MyQuestionView: summary statistics and a paged list of
 * collected questions. Both methods use the no-argument retrofit instance and send the request
 * through HttpControl.buildHttpRequest. They show and dismiss the constructor's dialog via the
 * listener's progress callbacks. Only well-formed successes reach the view; errors and failures
 * are logged.
 */
package com.xy103.edu.presenter.question;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.MyQuestionListInfo;
import com.xy103.edu.view.question.MyQuestionView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionPresenter extends BasePresenter<MyQuestionView> {
    private SweetAlertDialog mDialog;
    private Context mContext;

    public MyQuestionPresenter(MyQuestionView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void getMySubjectResult() {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getMySubjectResult(), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // Both figures come from data as ints. getInt throws JSONException when either key
                // is missing or cannot be read as a number, and the view then gets no callback at
                // all, not even for the other value.
                if (result.has("data")) {
                    try {
                        JSONObject object = result.getJSONObject("data");
                        getView().subjectResultResp(object.getInt("answerCount"),object.getInt("wrongProportion"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            // A failed statistics request is logged only, leaving the view with whatever it showed
            // before.
            @Override
            public void onFail(JSONObject result) {
                LogHelper.logE("onFail:" + result.toString());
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
     * page and pageSize go straight to the API. No paging state is kept here, so the caller tracks
     * which page comes next.
     */
    public void getMyCollectionList(int page, int pageSize) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getMyCollectionList(page, pageSize), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                if (result.has("data")) {
                    try {
                        JSONObject data = result.getJSONObject("data");
                        // Unlike the order and coupon lists, a data object without list is skipped
                        // quietly instead of throwing. A list that is not an array still throws,
                        // and that exception is caught.
                        if (data.has("list")) {
                            getView().getMyCollectionListResp(JSONUtil.toBeans(data.getJSONArray("list"), MyQuestionListInfo.class));
                        }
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
            public void onFail(JSONObject result) {
                LogHelper.logE("onFail:" + result.toString());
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
