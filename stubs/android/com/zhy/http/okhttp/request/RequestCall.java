// Stand-in for okhttputils' com.zhy.http.okhttp.request.RequestCall (library not served here): only the members the app calls, over okhttp3.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a GET in the background; the callback's onResponse or onError runs on the main thread,
 * with id 0.
 */
public class RequestCall {
    private final String url;

    public RequestCall(String url) {
        this.url = url;
    }

    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        final Request request;
        try {
            // The URL is checked only here, so a null or malformed one reaches onError on the main
            // thread with a null call; in okhttputils, build() throws for it at once.
            request = new Request.Builder().url(url).get().build();
        } catch (final Exception e) {
            utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, 0);
                }
            });
            return;
        }
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(utils, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(utils, callback, call, new IOException("request failed, response code is " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    postError(utils, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void postError(OkHttpUtils utils, final Callback<?> callback, final Call call, final Exception e) {
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
