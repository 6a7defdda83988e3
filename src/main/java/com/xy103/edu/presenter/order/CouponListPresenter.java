/*
 * Fetches one page of coupons and hands them to a CouponListView as CouponInfo beans.
 * getCouponList forwards type, page and rows unchanged to the ApiStores call, and the listener
 * unwraps data.list from the response. The dialog given to the constructor is shown and dismissed
 * through the listener's progress callbacks.
 */
package com.xy103.edu.presenter.order;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.CouponInfo;
import com.xy103.edu.view.order.CouponListView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponListPresenter extends BasePresenter<CouponListView> {
    private SweetAlertDialog mDialog;
    private Context mContext;

    public CouponListPresenter(CouponListView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void getCouponList(int type, int page, int rows) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getCouponList(type, page, rows), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // A success body without data is ignored. A data object lacking a list array makes
                // getJSONArray throw, and that exception is caught. In both cases couponListResp
                // is never called.
                if (result.has("data")) {
                    try {
                        JSONObject data = result.getJSONObject("data");
                        getView().couponListResp(JSONUtil.toBeans(data.getJSONArray("list"), CouponInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors and failures are only logged and never reach the view.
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
