/*
 * Fetches one news article by id and delivers it to the NewsDetailView as a NewDetailInfo bean.
 * The request is built from HttpControl.retrofit(), and its ResponseListener shows and dismisses
 * the SweetAlertDialog passed to the constructor; errors and failure replies only write a log
 * line.
 */
package com.xy103.edu.presenter.news;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.NewDetailInfo;
import com.xy103.edu.view.news.NewsDetailView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView> {

    private SweetAlertDialog mDialog;
    private Context mContext;

    public NewsDetailPresenter(NewsDetailView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        this.mDialog = dialog;
    }

    /**
     * The data object of a success reply is mapped whole by JSONUtil.toBean and passed to
     * newDetailResp.
     */
    public void getSiteNewsDetail(int id) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getSiteNewsDetail(id), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                // A reply with no data key leaves the view untouched; a data value that is not an
                // object makes getJSONObject throw, which is caught and its stack trace printed.
                if (jsonObject.has("data")) {
                    JSONObject data = null;
                    try {
                        data = jsonObject.getJSONObject("data");
                        getView().newDetailResp(JSONUtil.toBean(data, NewDetailInfo.class));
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
