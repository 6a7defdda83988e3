// Stand-in for okhttputils' com.zhy.http.okhttp.callback.Callback (library not served here): only the members the app calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The answer to a request: parseNetworkResponse runs in the background, the other methods on the
 * main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
