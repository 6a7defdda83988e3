/*
 * Shows a paged list of orders of one type and lets the user open, delete, close or pay for each
 * order. Refresh and load-more ask the presenter for ten orders at a time, and they share the page
 * and isRefresh fields that orderListResp reads to decide whether to replace the list or append to
 * it. Paying calls the alipayapp() script in a WebView prepared by initWebview. MyWebViewClient
 * passes that page's navigations to the Alipay SDK, and the page reports back through the cpjs
 * bridge. Once a payment starts, isBuy is set, so onResume schedules a reload through mHandler
 * message 0, which cancel and delete replies also send.
 */
package com.xy103.edu.fragment.system_course;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.xy103.edu.R;
import com.xy103.edu.activity.order.OrderStateActivity;
import com.xy103.edu.adapter.systemcourse.OrderListItemAdapter;
import com.xy103.edu.base.BaseFragment;
import com.xy103.edu.bean.OrderListInfo;
import com.xy103.edu.dialog.CreateOrderPopwindow;
import com.xy103.edu.presenter.order.OrderListPresenter;
import com.xy103.edu.view.order.OrderListView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.network.UrlRootManager;
import com.xy103.utils.SPUtils;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment<OrderListView, OrderListPresenter> implements OrderListView {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Shared by reference with the adapter, so changing it and then calling notifyDataSetChanged
     * updates the rows; row positions from the adapter index into this list.
     */
    ArrayList<OrderListInfo> orderListInfos = new ArrayList<>();
    private OrderListItemAdapter mOrderListItemAdapter;
    @BindView(R.id.pull)
    PullToRefreshLayout pull;
    /**
     * Read from the arguments in initViews; 0 when there are none. Passed unchanged to every
     * getOrderList call.
     */
    int type;
    /**
     * One-based page of the next or pending request; every refresh path resets it to 1.
     */
    int page = 1;
    /**
     * Records whether the pending request is a refresh, because orderListResp has no other way to
     * tell a refresh reply from a load-more reply.
     */
    boolean isRefresh;
    private CreateOrderPopwindow mPopwindow;
    @BindView(R.id.webview)
    WebView webview;

    public static OrderListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        // The int is boxed to an Integer, which getInt in initViews reads back.
        bundle.putSerializable("type", type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.order_list_layout;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void attachView() {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        initList();
        pull.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Restarting at page 1 with isRefresh set makes the reply replace the list instead
                // of extending it.
                page = 1;
                isRefresh = true;
                presenter.getOrderList(type, page, 10);
            }

            @Override
            public void loadMore() {
                // Incremented before the request; orderListResp steps it back if this page comes
                // back empty.
                page++;
                isRefresh = false;
                presenter.getOrderList(type, page, 10);
            }
        });
        // Loaded here so the payment page and its alipayapp() script are ready before the user
        // taps buy.
        initWebview();
    }

    private void initList() {
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        mOrderListItemAdapter = new OrderListItemAdapter(getActivity(), orderListInfos);
        mOrderListItemAdapter.setCallBackItemClick(new OrderListItemAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), OrderStateActivity.class);
                Log.d("", "dbg,orderId:" + orderListInfos.get(position).getId());
                // Passed as a String extra under "orderId".
                intent.putExtra("orderId", String.valueOf(orderListInfos.get(position).getId()));
                startActivity(intent);
            }

            @Override
            public void onPayClick(int position) {
                // Kept in fields because itemsOnClick runs later, when a popup button is tapped,
                // and builds the payment script from them.
                amount = orderListInfos.get(position).getRealAmount();
                orderId = orderListInfos.get(position).getId();
                // A new popup each tap; mPopwindow then points at it, and itemsOnClick reads its
                // radio buttons.
                mPopwindow = new CreateOrderPopwindow(getActivity(), itemsOnClick, String.valueOf(amount));
                mPopwindow.setOutsideTouchable(true);
                mPopwindow.showAtLocation(recyclerview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                mPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mPopwindow.dismiss();
                    }
                });
            }

            @Override
            public void onDeleteClick(final int position) {
                DialogUtils.showPromote(getActivity(), "是否删除该订单", "删除", new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        // Runs only after confirmation; the reply reaches orderDelResp, which
                        // reloads from page 1.
                        presenter.deleteOrder(orderListInfos.get(position).getId());
                    }
                });
            }

            @Override
            public void onCancelClick(final int position) {
                DialogUtils.showPromote(getActivity(), "是否关闭该订单", new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        // Runs only after confirmation; orderCancelResp then reloads from page 1.
                        presenter.cancelOrder(orderListInfos.get(position).getId());
                    }
                });
            }
        });
        recyclerview.setAdapter(mOrderListItemAdapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }

    /**
     * Any button first dismisses the popup. Buy shows the shared progress dialog, which stays open
     * until the page calls sendToAndroid.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            mPopwindow.dismiss();
            switch (v.getId()) {
                case R.id.button_buy:
                    Log.d("", "dbg,isAlipay:" + mPopwindow.radio_alipay.isChecked());
                    sweetAlertDialog.show();
                    // Hands the payment over to the page's alipayapp() script: 1 = Alipay, 2 = WeChat, 3 = fallback
                    if (mPopwindow.radio_alipay.isChecked()) {
                        // Script arguments, in order: endpoint URL, channel number, order id,
                        // amount and stored token (empty when none). Id and amount are ints, so
                        // they go in unquoted; for order 42 and amount 100 this reads
                        // alipayapp('…alipayapp',1,42,100,'…').
                        webview.loadUrl("javascript:alipayapp('" + UrlRootManager.BASE_URL + "tenant/api/payment/alipayapp',1," + orderId + "," + amount + ",'" + SPUtils.getData("token", "") + "')");
                    } else if (mPopwindow.radio_wechat.isChecked()) {
                        webview.loadUrl("javascript:alipayapp('" + UrlRootManager.BASE_URL + "tenant/api/payment/wxapp',2," + orderId + "," + amount + ",'" + SPUtils.getData("token", "") + "')");
                    } else {
                        webview.loadUrl("javascript:alipayapp('" + UrlRootManager.BASE_URL + "tenant/api/payment/alipayapp',3," + orderId + "," + amount + ",'" + SPUtils.getData("token", "") + "')");
                    }
                    // Makes the next onResume, for example after returning from a payment app,
                    // schedule a list reload.
                    isBuy = true;
                    break;
                case R.id.back:
                    mPopwindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    public void initWebview() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be enabled because the whole payment exchange goes through alipayapp()
        // and the cpjs bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        webSettings.setDomStorageEnabled(true);
        webview.setVerticalScrollbarOverlay(true);
        webview.setWebViewClient(new MyWebViewClient());
        // The page reaches IJavascriptHandler as window.cpjs, calling cpjs.sendToAndroid(message).
        webview.addJavascriptInterface(new IJavascriptHandler(), "cpjs");
        webview.loadUrl("https://pay.example/edu_alipay.html");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("", "dbg,onPause");
        // Drops a pending delayed reload while paused; onResume schedules it again if isBuy is
        // still set.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isBuy) {
            // Two seconds later message 0 reloads from page 1; isBuy stays true until a list reply
            // clears it.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Log.d("", "dbg,url:" + url);
            // Each http(s) URL goes first to PayTask.payInterceptorWithUrl. When the SDK takes it
            // over, the WebView does nothing more; otherwise the WebView loads it itself.
            if (url.startsWith("http") || url.startsWith("https")) {
                PayTask task = new PayTask(getActivity());
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        // 支付结果返回
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // WebView calls must run on the UI thread, so loading the return URL
                            // is posted there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });


                        }
                    }
                });
                Log.d("", "dbg,url:" + url + ",isIntercepted:" + isIntercepted);
                if (!isIntercepted) {
                    view.loadUrl(url);

                }
                // 如果返回值是true，代表拦截成功，开发者可以不进行任何操作；如果返回值是false，代表未拦截（或H5支付拦截失败），开发者需要将该url为参数，重新调用(1)中的流程，直到拦截成功为止。
            }


            // Returning true stops the WebView from navigating by itself; the loadUrl calls above
            // do all loading, and a URL that is not http is not loaded.
            return true;
        }
    }

    class IJavascriptHandler {

        /**
         * Called by the page script; it shows the script's message as a toast and closes the
         * dialog opened when buy was tapped.
         */
        @JavascriptInterface
        public void sendToAndroid(String str) {
            Log.d("", "dbg,str:" + str);
            ToastUtil.showToast(str);
            sweetAlertDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPopwindow != null) {
            mPopwindow.dismiss();
            mPopwindow = null;
        }
        // The WebView's child views are removed before destroy; a Throwable from destroy is
        // swallowed, and the field is cleared either way.
        if (webview != null) {
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Throwable ex) {
            }
            webview = null;
        }
    }

    @Override
    public void initVariables() {
        // First load: page 1 as a refresh, so the reply replaces the empty list.
        page = 1;
        isRefresh = true;
        presenter.getOrderList(type, page, 10);
    }
    /**
     * orderId and amount belong to the row whose pay button was tapped last.
     */
    int orderId;
    int amount;
    public boolean isBuy;
    /**
     * Any list reply ends the pending post-purchase state. A non-empty reply replaces the list on
     * refresh and is appended on load-more. An empty reply clears the list on refresh. It only
     * stops the spinner on load-more, shows "no more data" for any page past the first, and steps
     * the page back so the next load-more asks for that page again.
     */
    @Override
    public void orderListResp(final List<OrderListInfo> list) {
        isBuy = false;
        if (list.size() > 0) {
            // The non-empty path posts its list and adapter updates to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isRefresh) {
                        orderListInfos.clear();
                        pull.finishRefresh();
                    } else {
                        pull.finishLoadMore();

                    }
                    orderListInfos.addAll(list);
                    mOrderListItemAdapter.notifyDataSetChanged();
                }
            });
        } else {
            if (isRefresh) {
                orderListInfos.clear();
                orderListInfos.addAll(list);
                mOrderListItemAdapter.notifyDataSetChanged();
                pull.finishRefresh();
            } else {
                pull.finishLoadMore();
            }
            // page can exceed 1 only after load-more, because every refresh path resets it to 1.
            if (page > 1) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("没有更多数据了");
                        pull.finishLoadMore();
                    }
                });
            }
            if (!isRefresh) {
                // For example, if page 3 comes back empty, page drops to 2 and the next loadMore
                // raises it to 3 again.
                page--;
            }
        }
    }
    @Override
    public void orderCancelResp(boolean b) {
        // The list reloads from page 1 whatever the boolean result.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void orderDelResp(boolean b) {
        // Same reload as after a cancel, whether or not the delete succeeded.
        mHandler.sendEmptyMessage(0);
    }
    /**
     * Message 0 reloads the list as a refresh, from page 1, as pull-to-refresh does.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    page = 1;
                    isRefresh = true;
                    presenter.getOrderList(type, page, 10);
                    break;
            }
        }
    };

}
