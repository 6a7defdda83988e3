/*
 * Redeems a coupon code on the server and reports the outcome to an AddCouponView. addCoupon
 * builds the request through HttpControl and hands it a ResponseListener whose progress callbacks
 * show and dismiss the dialog passed to the constructor, so that one dialog covers the request's
 * whole lifetime.
 */
package com.xy103.edu.presenter.order;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.view.order.AddCouponView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ResponseListener;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCouponPresenter extends BasePresenter<AddCouponView> {
    private SweetAlertDialog mDialog;
    private Context mContext;

    public AddCouponPresenter(AddCouponView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void addCoupon(String code) {
        ApiStores apiStores = HttpControl.retrofit();
        // Only success reaches the view, through addCouponResp(true). A failure shows the server's
        // msg as a toast, and an error is only logged, so the view hears nothing in those two
        // cases.
        HttpControl.buildHttpRequest(apiStores.addCoupon(code), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                getView().addCouponResp(true);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject result) {
                LogHelper.logE("onFail:" + result.toString());
                // getString throws JSONException when the failure body has no msg key; it is
                // caught, the stack trace is printed and no toast appears.
                try {
                    ToastUtil.showToast(result.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
