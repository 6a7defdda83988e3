/*
 * Covers the order steps for a class: checking for an existing order (clsState), listing coupons
 * (couponForCls), binding a coupon (bindCoupon2Order), creating the order (createOrder) and
 * reading the Alipay payment state (alipayState). Each method builds an ApiStores service and
 * passes the call, with an anonymous ResponseListener, to HttpControl.buildHttpRequest. On success
 * the listener reads "data" into one CreateOrderView callback. clsStateResp and clsCreateResp both
 * deliver an orderNo string, the same kind of value alipayState takes. All five requests share the
 * constructor's dialog; four select ROOT_URL_TYPE.TYPE_DEFAULT explicitly, while alipayState uses
 * the no-argument retrofit().
 */
package com.xy103.edu.presenter.systemcourse;

import android.content.Context;
import android.util.Log;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.CouponInfo;
import com.xy103.edu.view.systemcourse.CreateOrderView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;
import com.xy103.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单
 */

public class CreateOrderPresenter extends BasePresenter<CreateOrderView> {
    private Context mContext;
    private SweetAlertDialog mDialog;

    public CreateOrderPresenter(CreateOrderView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    /**
     * cls is sent as clsId, and couponId and showPrice are sent only when positive. For example,
     * createOrder(7, 0, 1990) sends {clsId=7, price=1990} with no coupon, while createOrder(7, 15,
     * 0) sends {clsId=7, couponId=15} with no price.
     */
    public void createOrder(int cls, int couponId, int showPrice) {

        ApiStores service = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        Map<String, Object> map = new HashMap<>();
        map.put("clsId", cls);

        Log.d("", "dev,createOrder,couponId:" + couponId);
        // Zero or negative values mean "not chosen" and are left out of the map, so 0 can never be
        // sent as a coupon id or price.
        if (couponId > 0) map.put("couponId", couponId);
        if (showPrice > 0) map.put("price", showPrice);

        // The map passes through addParameter, inherited from the presenter base, before it
        // reaches createOrder.
        HttpControl.buildHttpRequest(service.createOrder(addParameter(map)), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        // orderId and price must be integers and orderNo a string. If any key is
                        // missing, the JSONException is only printed and the view hears nothing.
                        getView().clsCreateResp(obj.getInt("orderId"), obj.getString("orderNo"), obj.getInt("price"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            // Unlike most failures in these presenters, a failed order shows the server's "msg"
            // text as a toast. Without "msg", the failure is only logged.
            @Override
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:" + response.toString());
                try {
                    if (response.has("msg"))
                        ToastUtil.showToast(response.getString("msg"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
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

    /**
     * orderNo selects the order whose Alipay status is read from the server.
     */
    public void alipayState(String orderNo) {
        ApiStores apiService = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiService.alipayState(orderNo), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        // Only the exact, case-sensitive string "Success" counts as paid, and any
                        // other value, including "success", reports false.
                        if (response.getString("data").equals("Success"))
                            getView().alipayResp(true);
                        else
                            getView().alipayResp(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A successful response with no "data" member also reports false, so a missing
                    // status reads as unpaid.
                    getView().alipayResp(false);
                }
            }

            // Network errors and failures produce no alipayResp at all, so a caller waiting for a
            // result must not assume one arrives.
            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:" + response.toString());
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
     * Asks whether an order already exists for the class id. Here orderId is read as a string,
     * although createOrder reads it as an int, and exist must be a boolean.
     */
    public void clsState(int id) {
        ApiStores apiService = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(apiService.clsState(id), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        getView().clsStateResp(obj.getString("orderId"), obj.getString("orderNo"), obj.getBoolean("exist"));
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
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:" + response.toString());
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
     * clsId and price are sent as given. "data" must be an array, which is parsed into CouponInfo
     * beans for clsForCouponResp.
     */
    public void couponForCls(int clsId, int price) {
        ApiStores apiService = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(apiService.couponForCls(clsId, price), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        List<CouponInfo> infos = JSONUtil.toBeans(response.getJSONArray("data"), CouponInfo.class);
                        getView().clsForCouponResp(infos);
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
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:" + response.toString());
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
     * Sends clsId, couponNo and showPrice and passes the single CouponInfo parsed from the "data"
     * object to bindCoupon2OrderResp. As with createOrder, a failure shows the server's "msg" as a
     * toast.
     */
    public void bindCoupon2Order(int clsId, String couponNo, int showPrice) {
        ApiStores apiService = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(apiService.bindCoupon2Order(clsId, couponNo, showPrice), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogHelper.logE("onSuccess:" + response);
                if (response.has("data")) {
                    try {
                        CouponInfo info = JSONUtil.toBean(response.getJSONObject("data"), CouponInfo.class);
                        getView().bindCoupon2OrderResp(info);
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
            public void onFail(JSONObject response) {
                LogHelper.logE("onFail:" + response.toString());
                try {
                    if (response.has("msg"))
                        ToastUtil.showToast(response.getString("msg"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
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
