// Stand-in for Tencent X5's com.tencent.smtt.sdk.CookieManager (the served SDK cannot run here): only the members the app calls, over the platform CookieManager.
package com.tencent.smtt.sdk;

/**
 * Passes cookie settings on to the platform CookieManager.
 */
public class CookieManager {
    private static CookieManager instance;

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public void setAcceptCookie(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getPlatformWebView(), accept);
    }
}
