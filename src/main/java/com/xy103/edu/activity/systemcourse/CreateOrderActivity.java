/*
 * Runs the checkout screen for one course passed in the intent. It lets the user pick or type a
 * coupon, recomputes the payable amount in cents, creates the order through the presenter, and
 * starts payment inside an embedded Tencent WebView. Tapping the coupon row opens a popup built in
 * clsForCouponResp, and that popup's confirm button and the buy popup share the itemsOnClick
 * listener, which updates couponId and totalPrice. When clsCreateResp receives the new order, it
 * calls a JavaScript function in the loaded pay page, and the page answers through the cpjs
 * bridge. The stored order number makes onResume poll the payment state two seconds after the user
 * comes back.
 */
package com.xy103.edu.activity.systemcourse;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xy103.edu.R;
import com.xy103.edu.activity.order.OrderStateActivity;
import com.xy103.edu.adapter.systemcourse.CouponSelectPopAdapter;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.bean.CouponInfo;
import com.xy103.edu.bean.SystemCourseDetailInfo;
import com.xy103.edu.dialog.CouponSelectPopwindow;
import com.xy103.edu.dialog.CreateOrderPopwindow;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.presenter.systemcourse.CreateOrderPresenter;
import com.xy103.edu.view.systemcourse.CreateOrderView;
import com.xy103.network.UrlRootManager;
import com.xy103.utils.SPUtils;
import com.xy103.utils.StatusBarUtil;
import com.xy103.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateOrderActivity extends BaseActivity<CreateOrderView, CreateOrderPresenter> implements CreateOrderView{

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Set only when the buy button is tapped; clsCreateResp reads its radio buttons, so the order
     * must be created from this popup.
     */
    private CreateOrderPopwindow mPopwindow;
    @BindView(R.id.tv_buy_price)
    TextView tv_buy_price;

    SystemCourseDetailInfo mSystemCourseDetailInfo;

    /**
     * Id of the applied coupon, sent with createOrder; -1 means no coupon and matches the "no
     * coupon" sentinel row that clsForCouponResp appends.
     */
    int couponId = -1;

    /**
     * Server coupons followed by two sentinel rows: id -1 for "no coupon" and, last, id -2
     * carrying the code the user typed.
     */
    List<CouponInfo> couponInfos;

    private CouponSelectPopwindow couponSelectPopwindow;

    /**
     * Payable amount in cents, shown divided by 100 and passed to createOrder. Each coupon
     * recomputes it from the course's base price, so discounts never stack.
     */
    int totalPrice;

    /**
     * Scratch reference used while rewriting the last row of couponInfos.
     */
    CouponInfo tempCouponInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_create_order_layout;
    }

    @Override
    protected CreateOrderPresenter createPresenter() {
        return new CreateOrderPresenter(this, mContext, sweetAlertDialog);
    }

    @Override
    public void initViews() {

        couponInfos = new ArrayList<>();

        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);

        mSystemCourseDetailInfo = (SystemCourseDetailInfo) getIntent().getSerializableExtra("mSystemCourseDetailInfo");

        // The course price arrives as a string of whole cents; a non-integer value makes parseInt
        // throw here and the screen fails to open.
        totalPrice = Integer.parseInt(mSystemCourseDetailInfo.getPrice());

        tv_class_name.setText(mSystemCourseDetailInfo.getName());

        Glide.with(mContext)
                .load(mSystemCourseDetailInfo.getCoverPath())
                .transform(new GlideRoundTransform(mContext, 4))
                .placeholder(R.mipmap.iv_loading)
                .into(iv);

        // Example: a price of "9900" gives totalPrice 9900 and the label "¥99.0".
        tv_price.setText("¥" + totalPrice / 100f);
        tv_buy_price.setText("¥" + totalPrice / 100f);

        initWebview();

    }

    @Override
    public void initVariables() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the payment-method popup is showing, touches aimed at the activity window are
        // dropped, so the screen behind it cannot be used.
        if (mPopwindow != null && mPopwindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.back,
            R.id.button_buy,
            R.id.rl_2})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.button_buy:
                mPopwindow = new CreateOrderPopwindow(this, itemsOnClick, String.valueOf(totalPrice));
                //显示窗口
                mPopwindow.setOutsideTouchable(true);
                mPopwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.rl_2:
                // Asks for the coupons that fit this course and its base price; the list comes
                // back in clsForCouponResp, which builds and shows the selection popup.
                presenter.couponForCls(mSystemCourseDetailInfo.getId(), Integer.parseInt(mSystemCourseDetailInfo.getPrice()));


                break;
        }
    }

    /**
     * Handles clicks from both popups. back and button_buy come from the payment-method popup, and
     * btn_ok from the coupon popup, where adapter.pos is the highlighted row.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    mPopwindow.dismiss();
                    mPopwindow.dismiss();
                    break;
                case R.id.button_buy:
                    mPopwindow.dismiss();
                    // Creates the order with the coupon and amount chosen so far; the result
                    // arrives in clsCreateResp.
                    presenter.createOrder(mSystemCourseDetailInfo.getId(), couponId, totalPrice);

                    break;

                case R.id.btn_ok:
                    // Only the sentinel rows lack a type or usage condition, so this branch
                    // handles "no coupon" and "typed code".
                    if (couponInfos.get(couponSelectPopwindow.adapter.pos).getType() == null
                            || couponInfos.get(couponSelectPopwindow.adapter.pos).getUsageCondition() == null) {
                        if (couponInfos.get(couponSelectPopwindow.adapter.pos).getId() == -1) { //不使用优惠券
                            couponId = couponInfos.get(couponSelectPopwindow.adapter.pos).getId();
                            couponSelectPopwindow.dismiss();


                            totalPrice = Integer.parseInt(mSystemCourseDetailInfo.getPrice());
                            tv_buy_price.setText("¥" + totalPrice / 100f);
                            tv_coupon.setText("未使用优惠券");

                        } else if (couponInfos.get(couponSelectPopwindow.adapter.pos).getId() == -2) { //使用新的优惠券编码

                            // The typed code always lives in the last row, whatever row is
                            // highlighted; an empty code keeps the popup open with a hint.
                            if (TextUtils.isEmpty(couponInfos.get(couponInfos.size() - 1).getInputNo())) {
                                ToastUtil.showToast("请输入优惠券编码");
                            } else {
                                // The server validates the code; a valid coupon arrives in
                                // bindCoupon2OrderResp, which applies it and closes the popup.
                                presenter.bindCoupon2Order(mSystemCourseDetailInfo.getId(), couponInfos.get(couponInfos.size() - 1).getInputNo(), Integer.parseInt(mSystemCourseDetailInfo.getPrice()));
                            }
                        }

                    } else {
                        //根据类型 计算价格
                        if (couponInfos.get(couponSelectPopwindow.adapter.pos).getType().equals("1")) {  //满减
                            // Usage condition and coupon amount are both in cents. Example: price
                            // 10000, condition 5000, amount 2000 gives totalPrice 8000 and the
                            // label "单笔订单满50.0减20.0".
                            if (Integer.parseInt(mSystemCourseDetailInfo.getPrice()) >= Integer.parseInt(couponInfos.get(couponSelectPopwindow.adapter.pos).getUsageCondition())) {
                                totalPrice = Integer.parseInt(mSystemCourseDetailInfo.getPrice()) - couponInfos.get(couponSelectPopwindow.adapter.pos).getPrice();
                                if (totalPrice < 0) {
                                    totalPrice = 0;
                                }
                                couponId = couponInfos.get(couponSelectPopwindow.adapter.pos).getId();
                                couponSelectPopwindow.dismiss();
                                tv_coupon.setText("单笔订单满" + Integer.parseInt(couponInfos.get(couponSelectPopwindow.adapter.pos).getUsageCondition()) / 100f + "减" + couponInfos.get(couponSelectPopwindow.adapter.pos).getPrice() / 100f);
                            } else {
                                ToastUtil.showToast("未满足使用条件");
                                // Returning here leaves the popup open and the previous price and
                                // couponId untouched.
                                return;
                            }
                        } else if (couponInfos.get(couponSelectPopwindow.adapter.pos).getType().equals("2")) {  //立减
                            tv_coupon.setText("立减" + couponInfos.get(couponSelectPopwindow.adapter.pos).getPrice() / 100f);
                            totalPrice = Integer.parseInt(mSystemCourseDetailInfo.getPrice()) - couponInfos.get(couponSelectPopwindow.adapter.pos).getPrice();
                            if (totalPrice < 0) {
                                totalPrice = 0;
                            }
                            couponId = couponInfos.get(couponSelectPopwindow.adapter.pos).getId();
                            couponSelectPopwindow.dismiss();
                        } else if (couponInfos.get(couponSelectPopwindow.adapter.pos).getType().equals("3")) {  //折扣
                            tv_coupon.setText(couponInfos.get(couponSelectPopwindow.adapter.pos).getPrice() + "折优惠");
                            // Integer arithmetic in cents, truncated toward zero. Example: price
                            // 9999 with a value of 8 gives 9999 * 8 / 10 = 7999.
                            totalPrice = Integer.parseInt(mSystemCourseDetailInfo.getPrice()) * couponInfos.get(couponSelectPopwindow.adapter.pos).getPrice() / 10;
                            if (totalPrice < 0) {
                                totalPrice = 0;
                            }
                            couponId = couponInfos.get(couponSelectPopwindow.adapter.pos).getId();
                            couponSelectPopwindow.dismiss();
                        }
                        // Reached for every typed coupon, so the bottom price follows the new
                        // totalPrice. The threshold failure above returns before this line.
                        tv_buy_price.setText("¥" + totalPrice / 100f);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Rebuilds the coupon list on every opening of the coupon popup and chooses which row starts
     * highlighted.
     */
    @Override
    public void clsForCouponResp(List<CouponInfo> infos) {


        String couponOnEdittextStr = "";
        int couponOnEdittextId = -2;
        // A list of more than one row means a previous opening left the sentinel rows; the typed
        // code and the id of the last row are kept so they survive the rebuild.
        if (couponInfos.size() > 1) {
            couponOnEdittextStr = couponInfos.get(couponInfos.size() - 1).getInputNo();
            couponOnEdittextId = couponInfos.get(couponInfos.size() - 1).getId();
        }

        couponInfos.clear();

        couponInfos.addAll(infos);
        couponInfos.add(new CouponInfo(-1)); //放置不使用优惠券标志位
        couponInfos.add(new CouponInfo(-2, couponOnEdittextStr)); //放置自定义优惠券标志位
        // Defaults to the "no coupon" row, which sits second from last.
        int pos = couponInfos.size() - 2;
        Log.d("","dbg,couponId:"+couponId);
        for(int i = 0;i< couponInfos.size();i++){
            Log.d("","dbg,getget:"+couponInfos.get(i).getId());
            // A positive id in the old last row means bindCoupon2OrderResp accepted the typed
            // code, so the new code row is highlighted. Rows are checked in order, so an earlier
            // row whose id equals couponId wins first. Example: with couponId -1 and no accepted
            // code, the loop stops at the "no coupon" row.
            if (!TextUtils.isEmpty(couponOnEdittextStr) && couponOnEdittextId > 0 && couponInfos.get(i).getId() == -2) {
                pos = i;
                break;
            } else if (couponId == couponInfos.get(i).getId()) {
                pos = i;
                break;
            }
        }


        couponSelectPopwindow = new CouponSelectPopwindow(CreateOrderActivity.this, itemsOnClick, couponInfos, pos, new CouponSelectPopAdapter.ListItemClick() {
            @Override
            public void onClick(int position) {
            }

            @Override
            public void onEdittextStr(String str) {
                //处理最后一个的编码
                Log.d("","dbg,onEdittextStr:"+str+",size:"+couponInfos.size());
                // Keeps the text of the code field in the last row, so the btn_ok handler and the
                // next rebuild can read it.
                if (couponInfos != null && couponInfos.size() > 1) {
                    tempCouponInfo = couponInfos.get(couponInfos.size() - 1);
                    tempCouponInfo.setInputNo(str);
                    couponInfos.set(couponInfos.size() - 1, tempCouponInfo);

                }

            }



        });
        //显示窗口
        couponSelectPopwindow.setOutsideTouchable(true);
        couponSelectPopwindow.showAtLocation(webview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Applies a coupon the server accepted for a typed code. It prices it the same way as the list
     * coupons, closes the popup, and writes the coupon's real id into the last row.
     */
    @Override
    public void bindCoupon2OrderResp(CouponInfo couponInfo) {

        // A coupon without a type or usage condition changes nothing.
        if (couponInfo.getType() != null
                && couponInfo.getUsageCondition() != null) {
            //根据类型 计算价格
            if (couponInfo.getType().equals("1")) {  //满减
                if (Integer.parseInt(mSystemCourseDetailInfo.getPrice()) >= Integer.parseInt(couponInfo.getUsageCondition())) {
                    totalPrice = Integer.parseInt(mSystemCourseDetailInfo.getPrice()) - couponInfo.getPrice();
                    if (totalPrice < 0) {
                        totalPrice = 0;
                    }
                } else {
                    ToastUtil.showToast("未满足使用条件");
                    return;
                }
                tv_coupon.setText("单笔订单满" + Integer.parseInt(couponInfo.getUsageCondition()) / 100f + "减" + couponInfo.getPrice() / 100f);

                if (couponSelectPopwindow != null) {
                    couponSelectPopwindow.dismiss();
                }

                // Storing the real id lets clsForCouponResp see a positive id next time and
                // highlight the code row again.
                tempCouponInfo = couponInfos.get(couponInfos.size() - 1);
                tempCouponInfo.setId(couponInfo.getId());
                couponInfos.set(couponInfos.size() - 1, tempCouponInfo);
                Log.d("","dbg,aaaa:"+ couponInfos.get(couponInfos.size() - 1).getId());
                Log.d("","dbg,bbbb:"+ couponInfo.getId());
                couponId = couponInfo.getId();


            } else if (couponInfo.getType().equals("2")) {  //立减
                tv_coupon.setText("立减" + couponInfo.getPrice() / 100f);
                totalPrice = Integer.parseInt(mSystemCourseDetailInfo.getPrice()) - couponInfo.getPrice();
                if (totalPrice < 0) {
                    totalPrice = 0;
                }

                if (couponSelectPopwindow != null) {
                    couponSelectPopwindow.dismiss();
                }

                tempCouponInfo = couponInfos.get(couponInfos.size() - 1);
                tempCouponInfo.setId(couponInfo.getId());
                couponInfos.set(couponInfos.size() - 1, tempCouponInfo);

                couponId = couponInfo.getId();

            } else if (couponInfo.getType().equals("3")) {  //折扣
                tv_coupon.setText(couponInfo.getPrice() + "折优惠");
                totalPrice = Integer.parseInt(mSystemCourseDetailInfo.getPrice()) * couponInfo.getPrice() / 10;
                if (totalPrice < 0) {
                    totalPrice = 0;
                }

                if (couponSelectPopwindow != null) {
                    couponSelectPopwindow.dismiss();
                }

                tempCouponInfo = couponInfos.get(couponInfos.size() - 1);
                tempCouponInfo.setId(couponInfo.getId());
                couponInfos.set(couponInfos.size() - 1, tempCouponInfo);
                couponId = couponInfo.getId();
            }
            tv_buy_price.setText("¥" + totalPrice / 100f);
        }
    }

    /**
     * Starts payment for a created order by calling alipayapp in the loaded pay page. The
     * arguments are the payment endpoint, channel 1 (Alipay radio), 2 (WeChat radio) or 3
     * (neither), the order id, the amount and the saved token.
     */
    @Override
    public void clsCreateResp(int orderId, String orderNo, int price) {
        Log.d("","dbg,isAlipay:"+mPopwindow.radio_alipay.isChecked());
        // The loading dialog stays up until the page calls sendToAndroid through the cpjs bridge.
        sweetAlertDialog.show();
        if (mPopwindow.radio_alipay.isChecked()) {
            webview.loadUrl("javascript:alipayapp('"+ UrlRootManager.BASE_URL+"tenant/api/payment/alipayapp',1,"+orderId+","+price
                    +",'"+ SPUtils.getData("token", "") + "')");
        } else if (mPopwindow.radio_wechat.isChecked()) {
            webview.loadUrl("javascript:alipayapp('"+ UrlRootManager.BASE_URL+"tenant/api/payment/wxapp',2,"+orderId+","+price
                    +",'"+ SPUtils.getData("token", "") + "')");
        } else {
            webview.loadUrl("javascript:alipayapp('"+ UrlRootManager.BASE_URL+"tenant/api/payment/alipayapp',3,"+orderId+","+price
                    +",'"+ SPUtils.getData("token", "") + "')");
        }
        // A non-empty order number enables the state poll in onResume.
        loadorderNo = orderNo;


    }

    @Override
    public void alipayResp(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showToast("支付成功");
            finish();
        } else {
            // On failure, the course's order state is requested; clsStateResp opens the order
            // status screen if an order exists.
            presenter.clsState(mSystemCourseDetailInfo.getId());
        }
    }

    @Override
    public void clsStateResp(String orderId, String orderNo, boolean exist) {
        // When no order exists, the user stays on this screen.
        if (exist) {
            //跳订单页面
            Intent intent = new Intent(this, OrderStateActivity.class);
            Log.d("","dbg,orderId:"+orderId);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
        }

    }



    /**
     * Order number of the last created order; empty until clsCreateResp runs.
     */
    String loadorderNo = "";

    /**
     * Message 0 triggers the payment-state query for loadorderNo; it is posted from onResume and
     * removed in onPause and onDestroy.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    presenter.alipayState(loadorderNo);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("","dbg,onPause");
        // Drops a pending check, so a query only runs while this screen is in the foreground.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("","dbg,onResume:"+loadorderNo);
        // Example: the user leaves for a payment app and comes back, so onResume queues message 0
        // and the state is queried 2000 ms later.
        if(!TextUtils.isEmpty(loadorderNo)){
            mHandler.sendEmptyMessageDelayed(0,2000);
        }
    }

    public void initWebview() {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookie control exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true);
        }
        webSettings.setDomStorageEnabled(true);
        webview.setVerticalScrollbarOverlay(true);
        webview.setWebViewClient(new MyWebViewClient());
        // The pay page calls cpjs.sendToAndroid to report its result; the page itself is loaded on
        // the next line.
        webview.addJavascriptInterface(new IJavascriptHandler(), "cpjs");
        webview.loadUrl("https://app.pay-page.example/edu_alipay.html");

    }

    private class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean override = true;// true：当前webView打开url false:webView加载url
            Log.d("", "dbg,url:" + url);

            if (url.startsWith("weixin://")) { //自定义scheme、协议，如果发现weixin://，则对该请求拦截，应用间跳转
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("http") || url.startsWith("https")) {
                Log.d("", "dbg,处理微信 H5:" + url.contains("wx.tenpay.com"));
                // WeChat H5 pay pages need a Referer header.
                if (url.contains("wx.tenpay.com")) {
                    // 微信H5支付需带Referer加载；4.4.3和4.4.4通过页面跳转带上Referer
                    String referer = "http://www.referer-host.example";
                    // On these two Android releases the page is loaded from a small redirect
                    // document whose base URL supplies the referer. The document is written only
                    // while firstVisitWXH5PayUrl is true, and false is returned so the WebView
                    // loads the URL itself.
                    if ("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE)) {
                        Log.d("", "dbg,处理微信 H5:4.4444");
                        if (firstVisitWXH5PayUrl) {
                            view.loadDataWithBaseURL(referer, "<script>window.location.href=\"" + url + "\";</script>", "text/html", "utf-8", null);
                            firstVisitWXH5PayUrl = false;
                        }
                        override = false;
                    } else {
                        HashMap<String, String> extraHeaders = new HashMap<String, String>(1);
                        extraHeaders.put("Referer", referer);
                        Log.d("", "dbg,referer:" + referer);
                        // Other releases reload the URL with an explicit Referer header, and true
                        // is returned so the WebView does not load it a second time.
                        view.loadUrl(url, extraHeaders);
                    }
                } else {
                    PayTask task = new PayTask(CreateOrderActivity.this);
                    // The Alipay SDK checks whether the URL is an Alipay H5 payment page and, if
                    // so, handles the payment itself and reports back through the callback.
                    boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                        @Override
                        public void onPayResult(final H5PayResultModel result) {
                            final String url = result.getReturnUrl();
                            if (!TextUtils.isEmpty(url)) {
                                // WebView calls must run on the UI thread, so the return URL is
                                // loaded through runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.loadUrl(url);
                                    }
                                });
                            }
                        }
                    });
                    Log.d("", "dbg,url:" + url + ",isIntercepted:" + isIntercepted);
                    // URLs the SDK does not take are loaded in this WebView.
                    if (!isIntercepted) {
                        view.loadUrl(url);
                    }
                }
            }
            return override;
        }
    }

    /**
     * Read and cleared by the Android 4.4.3/4.4.4 branch of shouldOverrideUrlLoading, which writes
     * the redirect document only while this is true.
     */
    boolean firstVisitWXH5PayUrl;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {

            // Child views are removed before destroy; errors from destroy are swallowed so the
            // rest of the cleanup still runs.
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Throwable ignored) {

            }
            webview = null;
        }
        if (mPopwindow != null) {
            mPopwindow.dismiss();
            mPopwindow = null;
        }

        // Removing message 0 keeps a queued state query from reaching the presenter after the
        // screen is gone.
        if (mHandler != null) {
            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }
            mHandler = null;
        }


    }

    /**
     * Bridge object exposed to the pay page as "cpjs".
     */
    class IJavascriptHandler {
        @JavascriptInterface
        public void sendToAndroid(String str) {
            // Shows the page's message and closes the loading dialog opened in clsCreateResp.
            Log.d("", "dbg,str:" + str);
            ToastUtil.showToast(str);
            sweetAlertDialog.dismiss();
        }
    };

}
