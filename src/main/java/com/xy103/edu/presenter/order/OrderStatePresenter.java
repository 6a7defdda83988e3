/*
 * Backs an order detail screen: it loads one order's state by id, and it cancels or deletes that
 * order, reporting each result to an OrderStateView. Each method passes an ApiStores call to
 * HttpControl.buildHttpRequest with a listener that shows and dismisses the dialog given to the
 * constructor around the request. getOrderInfo uses the no-argument retrofit, while cancelOrder
 * and deleteOrder use the TYPE_DEFAULT overload. Errors and failures are logged only and never
 * reach the view.
 */
package com.xy103.edu.presenter.order;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.OrderStateInfo;
import com.xy103.edu.view.order.OrderStateView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatePresenter extends BasePresenter<OrderStateView> {
    private SweetAlertDialog mDialog;
    private Context mContext;

    public OrderStatePresenter(OrderStateView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void getOrderInfo(int id) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getOrderInfo(id), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // Here data is a single object, converted whole to an OrderStateInfo bean rather
                // than read as a list. Without a data key, orderStateResp is skipped.
                if (result.has("data")) {
                    try {
                        // getJSONObject throws JSONException if data is present but is not an
                        // object. The catch only prints the stack trace, so the view gets no
                        // callback.
                        JSONObject data = result.getJSONObject("data");
                        getView().orderStateResp(JSONUtil.toBean(data, OrderStateInfo.class));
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

    public void cancelOrder(int id) {
        ApiStores apiStores = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(apiStores.cancelOrder(id), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // Any success callback reports the cancellation as true; the body is not read and
                // no path reports false.
                getView().orderCancelResp(true);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject result) {
                // Failure bodies are logged only; any msg they carry is not shown to the user
                // here.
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

    public void deleteOrder(int id) {
        ApiStores apiStores = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(apiStores.deleteOrder(id), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // The deletion is reported as true on any success, without reading the response
                // body.
                getView().orderDelResp(true);
                if (result.has("data")) {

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
