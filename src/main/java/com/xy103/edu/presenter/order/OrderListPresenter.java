/*
 * Drives an order list screen: it fetches a page of orders, cancels an order and deletes one,
 * reporting each back to an OrderListView. Every method builds an ApiStores instance from
 * HttpControl, passes the call to buildHttpRequest, and supplies a listener whose progress
 * callbacks show and dismiss the single dialog given to the constructor. The three requests share
 * that dialog, so overlapping calls show and dismiss the same instance. Only successes reach the
 * view; errors and failures are logged.
 */
package com.xy103.edu.presenter.order;

import android.content.Context;

import com.xy103.edu.base.BasePresenter;
import com.xy103.edu.bean.OrderListInfo;
import com.xy103.edu.view.order.OrderListView;
import com.xy103.edu.widget.SweetAlert.SweetAlertDialog;
import com.xy103.network.ApiStores;
import com.xy103.network.HttpControl;
import com.xy103.network.ROOT_URL_TYPE;
import com.xy103.network.ResponseListener;
import com.xy103.utils.JSONUtil;
import com.xy103.utils.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListPresenter extends BasePresenter<OrderListView> {
    private SweetAlertDialog mDialog;
    private Context mContext;

    public OrderListPresenter(OrderListView view, Context context, SweetAlertDialog dialog) {
        super(view);
        mContext = context;
        mDialog = dialog;
    }

    public void getOrderList(int type, int page, int rows) {
        ApiStores apiStores = HttpControl.retrofit();
        HttpControl.buildHttpRequest(apiStores.getOrderList(type, page, rows), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // The list is read from data.list and converted to OrderListInfo beans. A missing
                // data key skips the callback. A missing or non-array list throws JSONException,
                // which is caught, so orderListResp is not called.
                if (result.has("data")) {
                    try {
                        JSONObject data = result.getJSONObject("data");
                        getView().orderListResp(JSONUtil.toBeans(data.getJSONArray("list"), OrderListInfo.class));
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
        // Unlike getOrderList, the ApiStores instance here comes from the retrofit overload given
        // ROOT_URL_TYPE.TYPE_DEFAULT; deleteOrder does the same.
        ApiStores apiStores = HttpControl.retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
        HttpControl.buildHttpRequest(apiStores.cancelOrder(id), new ResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                LogHelper.logE("onSuccess:" + result);
                // The response body is not inspected: any success callback reports the
                // cancellation as done with true.
                getView().orderCancelResp(true);
            }

            @Override
            public void onError(Throwable e) {
                LogHelper.logE("onError:" + e.toString());
            }

            @Override
            public void onFail(JSONObject result) {
                // The failure body is only logged; no toast is shown here, unlike the coupon
                // presenter's failure path.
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
                // Like cancelOrder, any success reports the deletion as true without reading the
                // body, and no callback ever reports false.
                getView().orderDelResp(true);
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
