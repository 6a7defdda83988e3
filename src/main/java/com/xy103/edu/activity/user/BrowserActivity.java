/*
 * Loads a web page in the com.tencent.smtt WebView, with the header text taken from the intent's
 * "title" extra. initViews sets up the status bar, the title and the WebView settings, and
 * loadData loads the intent's "url" extra. The back button closes the page, and onDestroy releases
 * the WebView.
 */
package com.xy103.edu.activity.user;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseActivity;
import com.xy103.edu.base.BasePresenter;
import com.xy103.utils.StatusBarUtil;

/**
 * Description 网页: shows the "title" extra in the title bar and loads the "url" extra, with
 * JavaScript on for hash-routed pages. Links open in the same page.
 */
public class BrowserActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webview)
    WebView webview;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_browser_layout;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because the page builds no presenter; it only shows web content.
        return null;
    }

    @OnClick({R.id.back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void initViews() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.WHITE);
        tv_title.setText(getIntent().getStringExtra("title"));
        // DOM storage is turned on together with JavaScript, so pages that keep state in
        // localStorage work.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // loadUrl runs on the same view and the method returns true, which tells the WebView the
        // navigation is already handled here.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView's resources. The null check covers the case where the field was
        // never bound.
        if (webview != null) {
            webview.destroy();
        }
    }
}
