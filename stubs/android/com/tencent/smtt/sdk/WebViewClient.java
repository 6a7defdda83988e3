// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient (the served SDK cannot run here): only the members the app calls.
package com.tencent.smtt.sdk;

/**
 * Asked before the WebView leaves for a URL; true keeps the WebView from loading it itself.
 */
public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
