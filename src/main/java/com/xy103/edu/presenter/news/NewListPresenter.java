/*
 * Fetches one page of site news for a college and passes the items to the NewListView as
 * SiteNewInfo beans. It builds the request from HttpControl.retrofit() with a ResponseListener
 * whose progress callbacks are empty, so the SweetAlertDialog kept by the constructor is never
 * shown here. Errors and failure replies are only logged.
 */
package com.xy103.edu.presenter.news;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.SiteNewInfo;
import com.xy103.edu.view.news.NewListView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class NewListPresenter extends BasePresenter<NewListView> {

    private SweetAlertDialog mDialog;
    private Context mContext;

    public NewListPresenter(NewListView view, Context context, SweetAlertDialog dialog) {
        super(view);
        this.mContext = context;
        this.mDialog = dialog;
    }

    /**
     * collegeId, page, pageSize and type go unchanged into the getSiteNews request.
     */
    public void getSiteNews(int collegeId, int page, int pageSize, int type) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getSiteNews(collegeId, page, pageSize, type), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogHelper.logE("onSuccess:" + jsonObject);
                if (jsonObject.has("data")) {
                    JSONObject data = null;
                    try {
                        data = jsonObject.getJSONObject("data");
                        // Mapping and delivery happen in one expression, so a missing or non-array
                        // list throws JSONException before siteNewsResp is called, and only the
                        // stack trace is printed.
                        getView().siteNewsResp(JSONUtil.toBeans(data.getJSONArray("list"), SiteNewInfo.class));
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
            }

            @Override
            public void disMissProgress() {
            }
        });
    }
}
