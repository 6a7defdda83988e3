/*
 * Shows one order's details and lets the user close, delete or pay it. The order id from the
 * launching intent is fetched through the presenter by posting message 0 to mHandler, and
 * orderStateResp fills the views and picks the visible buttons by trade status. Paying goes
 * through a WebView page: the popup's choice calls a JavaScript function in that page, the page
 * reports back through the cpjs bridge, and MyWebViewClient passes the page's http(s) navigations
 * to the Alipay SDK interceptor. After a pay attempt, each resume fetches the order again two
 * seconds later so the shown status can catch up.
 */
package com.xy103.edu.activity.order;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.OrderStateInfo;
import com.xy103.edu.dialog.CreateOrderPopwindow;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.order.OrderStatePresenter;
import com.xy103.edu.view.order.OrderStateView;
import com.xy103.edu.widget.DialogUtils;
import com.xy103.network.UrlRootManager;
import com.xy103.utils.SPUtils;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

public class OrderStateActivity extends BaseActivity<OrderStateView, OrderStatePresenter> implements OrderStateView {

    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.btn_cancel_order)
    AppCompatButton btn_cancel_order;
    @BindView(R.id.btn_delete_order)
    AppCompatButton btn_delete_order;
    @BindView(R.id.button_buy)
    AppCompatButton button_buy;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.iv)
    ImageView iv; //课程封面
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;//下单时间
    @BindView(R.id.tv_total_money)
    TextView tv_total_money;
    @BindView(R.id.tv_discount)
    TextView tv_discount;
    @BindView(R.id.tv_total_buy)
    TextView tv_total_buy; //实际支付
    @BindView(R.id.tv_order_state)
    TextView tv_order_state; //订单状态
    @BindView(R.id.tv_order_tips)
    TextView tv_order_tips; //订单提示
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.lin_btn)
    LinearLayout lin_btn;
    /**
     * Hosts the payment page loaded in initWebview; the pay buttons only work once that page has
     * defined its alipayapp function.
     */
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rl_coupon)
    RelativeLayout rl_coupon; //优惠券布局
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_coupon_info)
    TextView tv_coupon_info; //优惠券info详情
    @BindView(R.id.tv_no)
    TextView tv_no; //编号
    @BindView(R.id.tv_shiyong)
    TextView tv_shiyong; //使用范围
    @BindView(R.id.tv_type)
    TextView tv_type; //类型
    @BindView(R.id.tv_time)
    TextView tv_time; //有效时间
    @BindView(R.id.tv_guize)
    TextView tv_guize; //规则


    /**
     * Parsed once in loadData and reused for every fetch, cancel, delete and pay call.
     */
    int orderId;
    /**
     * Latest server reply; button_buy reads its real amount, so paying before the first reply
     * arrives would fail on null.
     */
    OrderStateInfo mOrderStateInfo;
    private CreateOrderPopwindow mPopwindow;
    /**
     * Set once a pay request is sent and not cleared here, so every later resume schedules a
     * refresh.
     */
    private boolean isBuy;

    /**
     * Message 0 is the only request it handles: it fetches the order again, whether posted at once
     * or with a delay.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    presenter.getOrderInfo(orderId);
                    break;
            }
        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_state_layout;
    }

    @Override
    protected OrderStatePresenter createPresenter() {
        return new OrderStatePresenter(this, mContext,sweetAlertDialog);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setLightMode(this);
        initWebview();
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
        // The id arrives as a string extra; a missing or non-numeric value makes parseInt throw
        // before any fetch.
        orderId=Integer.parseInt(getIntent().getStringExtra("orderId"));
        mHandler.sendEmptyMessage(0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("","dbg,onPause");
        // Drops a pending delayed refresh so no fetch starts while the activity is paused;
        // onResume posts a new one.
        if(mHandler.hasMessages(0)){
            mHandler.removeMessages(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the pay popup is showing, touches are not passed on, so the page under it cannot
        // be tapped.
        if (mPopwindow != null && mPopwindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("","dbg,onResume:"+orderId);
        // Delay of 2000 ms gives the payment time to settle on the server after the user comes
        // back from paying.
        if(isBuy){
            mHandler.sendEmptyMessageDelayed(0,2000);
        }
    }

    @Override
    public void orderStateResp(OrderStateInfo orderStateInfo) {
        mOrderStateInfo=orderStateInfo;
        // Reads only the first item, so the reply must hold at least one; an empty list throws
        // here.
        tv_class_name.setText(mOrderStateInfo.getItems().get(0).getName());
        tv_order_no.setText(mOrderStateInfo.getOrderNo());
        if(mOrderStateInfo.getItems().get(0).getCoverPath()!=null){
            Glide.with(mContext)
                    .load(mOrderStateInfo.getItems().get(0).getCoverPath())
                    .transform(new GlideRoundTransform(mContext,4))
                    .placeholder(R.mipmap.iv_loading)
                    .into(iv);
        }
        tv_order_time.setText(orderStateInfo.getCreateTime());
        // Amounts come in hundredths of a unit: 12345 shows as 123.45.
        tv_total_money.setText(String.valueOf(orderStateInfo.getAmount()/100f));
        tv_total_buy.setText(String.valueOf(orderStateInfo.getRealAmount()/100f));
        Log.d("","dbg,info.getRealAmount():"+orderStateInfo.getRealAmount());
        Log.d("","dbg,info.getAmount():"+orderStateInfo.getAmount());
        Log.d("","dbg,aaaaaa:"+(orderStateInfo.getAmount() - orderStateInfo.getRealAmount()));
        // Discount is amount minus real amount, so 5000 and 4000 show 10.0; a zero or negative gap
        // shows 0.
        if((orderStateInfo.getAmount() - orderStateInfo.getRealAmount())>0){
            tv_discount.setText(String.valueOf((orderStateInfo.getAmount() - orderStateInfo.getRealAmount()) / 100f));
        }else{
            tv_discount.setText("0");
        }
        // Runs after the discount is set because a coupon, when present, overwrites tv_discount
        // with its own price.
        updateCoupon(orderStateInfo.getCouponDTO());
        Log.d("", "dbg,mOrderStateInfo.getTradeStatus():" + mOrderStateInfo.getTradeStatus());
        // Status "0" means closed and "2" means unpaid; any other value, including an unknown one,
        // is treated as paid.
        if(mOrderStateInfo.getTradeStatus().equals("0")){//已关闭
            title_rl.setBackgroundColor(getResources().getColor(R.color.color_ac));
            btn_cancel_order.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.VISIBLE);
            button_buy.setVisibility(View.GONE);
            tv_order_state.setText("已关闭");
            tv_order_tips.setText("商品已关闭");
            iv_state.setImageResource(R.mipmap.pay_fail_icon);
        }
        else if(mOrderStateInfo.getTradeStatus().equals("2")){//待支付
            title_rl.setBackgroundResource(R.drawable.gradient_unpaid_bg);
            btn_cancel_order.setVisibility(View.VISIBLE);
            btn_delete_order.setVisibility(View.GONE);
            button_buy.setVisibility(View.VISIBLE);
            tv_order_state.setText("待支付");
            tv_order_tips.setText("商品待支付");
            iv_state.setImageResource(R.mipmap.unpaid_icon);

        }else{//已支付
            title_rl.setBackgroundResource(R.drawable.gradient_order_ok_bg);
            btn_cancel_order.setVisibility(View.GONE);
            btn_delete_order.setVisibility(View.GONE);
            button_buy.setVisibility(View.GONE);
            // Only this branch touches lin_btn, so once hidden by a paid reply it stays hidden for
            // later replies.
            lin_btn.setVisibility(View.GONE);
            tv_order_state.setText("已支付");
            tv_order_tips.setText("商品交易成功");
            iv_state.setImageResource(R.mipmap.pay_success_icon);
        }
    }

    @Override
    public void orderCancelResp(boolean ret) {
        // Fetches the order again whatever ret is, so the view shows the server's status rather
        // than assuming the close worked.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void orderDelResp(boolean ret) {
        // Leaves the screen whatever ret is.
        finish();
    }

    @OnClick({R.id.back, R.id.btn_cancel_order,R.id.btn_delete_order,R.id.button_buy })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_cancel_order:
                DialogUtils.showPromote(this,"是否关闭该订单",new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        presenter.cancelOrder(orderId);
                    }
                });
                break;
            case R.id.btn_delete_order:
                DialogUtils.showPromote(this,"是否删除该订单","删除",new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirmed() {
                        presenter.deleteOrder(orderId);
                    }
                });
                break;
            // The popup receives the real amount unscaled, in hundredths, unlike the displayed
            // value; its choices come back through itemsOnClick.
            case R.id.button_buy:
                //显示窗口
                mPopwindow = new CreateOrderPopwindow(OrderStateActivity.this, itemsOnClick, String.valueOf(mOrderStateInfo.getRealAmount()));
                //设置外部可点击
                mPopwindow.setOutsideTouchable(true);
                //显示窗口,设置layout在PopupWindow中显示的位置
                mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
        }
    }

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Dismisses first, so every popup tap closes it before acting.
            mPopwindow.dismiss();
            switch (v.getId()) {
                case R.id.back:
                    mPopwindow.dismiss();
                    break;
                case R.id.button_buy:
                    Log.d("","dbg,isAlipay:"+mPopwindow.radio_alipay.isChecked()+",amount:"+mOrderStateInfo.getRealAmount());

                    // This progress dialog is dismissed only when the page calls sendToAndroid.
                    sweetAlertDialog.show();
                    if(mPopwindow.radio_alipay.isChecked()){
                        //支付宝
                        webview.loadUrl("javascript:alipayapp('"+UrlRootManager.BASE_URL+"tenant/api/payment/alipayapp',1,"+orderId+","+mOrderStateInfo.getRealAmount()+",'"+SPUtils.getData("token","")+"')");
                    }else if(mPopwindow.radio_wechat.isChecked()){
                        //微信
                        webview.loadUrl("javascript:alipayapp('"+UrlRootManager.BASE_URL+"tenant/api/payment/wxapp',2,"+orderId+","+mOrderStateInfo.getRealAmount()+",'"+SPUtils.getData("token","")+"')");
                    }else{
                        // With neither radio checked, channel code 3 is sent to the same endpoint
                        // as code 1; the arguments are endpoint, channel, order id, real amount
                        // and saved token.
                        webview.loadUrl("javascript:alipayapp('"+UrlRootManager.BASE_URL+"tenant/api/payment/alipayapp',3,"+orderId+","+mOrderStateInfo.getRealAmount()+",'"+SPUtils.getData("token","")+"')");
                    }
                    // Marks the attempt so onResume starts polling for the updated status.
                    isBuy=true;

                    break;
                default:
                    break;
            }
        }

    };

    public void initWebview(){
        WebSettings settings = webview.getSettings();
        // JavaScript and DOM storage must be on for the payment page to run alipayapp and keep its
        // state.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie control exists only from Lollipop on, hence the version check.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }

        settings.setDomStorageEnabled(true);
        webview.setVerticalScrollbarOverlay(true);
        webview.setWebViewClient(new MyWebViewClient());
        // Registers the bridge before the page loads so the page can call
        // window.cpjs.sendToAndroid.
        webview.addJavascriptInterface(new IJavascriptHandler(), "cpjs");
        webview.loadUrl("https://app.pay-portal.example/edu_alipay.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPopwindow != null) {
            mPopwindow.dismiss();
            mPopwindow = null;
        }

        if (webview != null) {
            webview.removeAllViews();
            try {
                // Destroy runs after removeAllViews; any error it throws is ignored so teardown
                // continues and the field is still cleared.
                webview.destroy();
            } catch (Throwable ex) {

            }
            webview = null;
        }

    }

    class IJavascriptHandler {

        @JavascriptInterface
        public void sendToAndroid(String str) {
            Log.d("", "dbg,str:" + str);
            ToastUtil.showToast(str);
            sweetAlertDialog.dismiss();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d("", "dbg,url:" + url);
            // 处理 http/https scheme的路由
            if (url.startsWith("http") || url.startsWith("https")) {
                // payInterceptorWithUrl returns true when it takes over the URL as a payment, and
                // its callback later supplies the URL to return to.
                PayTask task = new PayTask(OrderStateActivity.this);
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(final H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        if (!TextUtils.isEmpty(url)) {
                            // The SDK callback is not guaranteed to be on the UI thread, and
                            // WebView calls must run there, so the load is posted.
                            OrderStateActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(url);
                                }
                            });
                        }
                    }
                });

                Log.d("", "dbg,url:" + url + ",isIntercepted:" + isIntercepted);

                // 未被支付拦截时正常加载
                if (!isIntercepted) {
                    // URLs the SDK does not take are loaded in this same WebView rather than an
                    // outside browser.
                    view.loadUrl(url);
                }
            }

            // Always true, so the WebView never navigates on its own: http(s) links go through the
            // code above and other schemes are dropped.
            return true;
        }
    }

    /**
     * 更新优惠卷的布局
     */
    private void updateCoupon(OrderStateInfo.Coupon data) {
        // No coupon hides both coupon views and leaves the discount computed in orderStateResp.
        if (data == null) {
            rl_coupon.setVisibility(View.GONE);
            tv_coupon_info.setVisibility(View.GONE);
        } else {
            // Coupon price is also in hundredths and replaces the amount-difference discount: 800
            // shows as 8.0.
            tv_discount.setText(String.valueOf(data.getPrice() / 100f));

            rl_coupon.setVisibility(View.VISIBLE);
            tv_coupon_info.setVisibility(View.VISIBLE);
            if (data.getNo() != null) {
                tv_no.setText(data.getNo());
            }
            if (data.getType() != null) {
                // Type codes "1", "2", "3" map to full-reduction, instant-reduction and percentage
                // coupons; other codes leave the previous text.
                if (data.getType().equals("1")) {
                    tv_type.setText("满减券");
                } else if (data.getType().equals("2")) {
                    tv_type.setText("立减券");
                } else if (data.getType().equals("3")) {
                    tv_type.setText("折扣券");
                }
            }
            if (data.getName() != null) {
                tv_shiyong.setText(data.getName());
            }
            if (data.getPrivilege() != null) {
                tv_guize.setText(data.getPrivilege());
            }
            // The validity range is shown only when both ends are present; otherwise tv_time keeps
            // its layout text.
            if (data.getCreateTime() != null && data.getExpireTime() != null) {
                tv_time.setText("有效时间:" + data.getCreateTime() + "至" + data.getExpireTime());
            }
        }
    }
}
