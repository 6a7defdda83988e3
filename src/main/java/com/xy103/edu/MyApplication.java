/*
 * Initializes process-wide helpers and third-party SDKs once, when the app process starts, and
 * exposes the application context and debug flag through static getters. onCreate stores itself in
 * mContext first, because the preferences, utility and file-download setups all read it through
 * getContext(). The live/player SDK, the X5 web core and JAnalytics are set up after that. mDebug
 * is false in the shown code and feeds both the player SDK's develop mode and the analytics debug
 * mode.
 */
package com.xy103.edu;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.livecore.LiveSDK;
import com.blankj.utilcode.util.Utils;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.xy103.utils.SPUtils;
import com.xy103.utils.UtilContext;

public class MyApplication extends Application {
    private static Context mContext;
    private static boolean mDebug = false;
    /**
     * Read by SplashActivity to choose its splash variant.
     */
    public static boolean isTianpu = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before every getContext() call below, since getContext() returns null until
        // this assignment runs.
        mContext = this;

        SPUtils.initSP(getContext());
        UtilContext.init(getContext(), isDebug());
        Utils.init(getContext());

        FileDownloader.setup(getContext());

        initBaijiayun();
        initTBS();
        JAnalyticsInterface.setDebugMode(mDebug);
        JAnalyticsInterface.init(mContext);
        JAnalyticsInterface.initCrashHandler(this);
    }

    private void initTBS() {
        // The X5 environment initializes in the background; both callbacks only log the outcome.
        QbSdk.initX5Environment(getApplicationContext(),  new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {
                Log.d("","onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("","onViewInitFinished:"+b);
            }
        });
    }

    private void initBaijiayun(){
        LiveSDK.customEnvironmentPrefix = "YOUR_CUSTOM_DOMAIN.at.baijiayun.com";//baijiayun代表你的官网，举例 http://baijiayun.baijiayun.com
        new BJYPlayerSDK.Builder(this)
                .setDevelopMode(mDebug)//是否为开发者模式
                .setCustomDomain("YOUR_CUSTOM_DOMAIN")//需要替换为自己的域名，如 http://baijiayun.baijiayun.com， 只填 baijiayun 即可
                .setEncrypt(true)
                .build();
    }


    public static Context getContext() {
        return mContext;
    }

    public static boolean isDebug() {
        return mDebug;
    }
}
