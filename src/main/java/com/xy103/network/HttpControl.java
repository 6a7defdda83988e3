/*
 * Builds the Retrofit API and runs each request through RxJava. One lazily built OkHttpClient
 * attaches the stored token to every call, and a new Retrofit instance shares it each time
 * retrofit() is asked for. buildHttpRequest moves the call and the JSON parsing onto the io
 * scheduler, then sorts the parsed body into the listener's callbacks. The progress callbacks
 * bracket the whole request.
 */
package com.xy103.network;

import android.text.TextUtils;

import com.xy103.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit client on UrlRootManager.BASE_URL (read each time, so a changed root is
 * obeyed) and runs requests: the body's "code" 200 goes to onSuccess, any other code to onFail,
 * transport and parse failures to onError. Callbacks run on the main thread.
 */
public class HttpControl {

    private static OkHttpClient client;

    /**
     * Synchronized, so two threads asking at once still get a single client. Every Retrofit
     * instance shares it, and with it its connection pool and interceptor.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The token is stored with its "Bearer " scheme already prefixed.
                            String token = SPUtils.getData("token", "");
                            // With no stored token, or an empty one, the request goes out with no
                            // Authorization header at all.
                            if (!TextUtils.isEmpty(token)) {
                                // header() replaces any Authorization header that the API method
                                // already set.
                                request = request.newBuilder().header("Authorization", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return client;
    }

    public static ApiStores retrofit() {
        return retrofit(ROOT_URL_TYPE.TYPE_DEFAULT);
    }

    public static ApiStores retrofit(ROOT_URL_TYPE type) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlRootManager.BASE_URL)
                .client(client())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiStores.class);
    }

    /**
     * showProgress runs at once on the calling thread; disMissProgress runs once when the request
     * ends, after the result callback.
     */
    public static void buildHttpRequest(Observable<String> call, final ResponseListener listener) {
        listener.showProgress();
        call.subscribeOn(Schedulers.io())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String body) throws Exception {
                        // A body that is not a JSON object makes the constructor throw
                        // JSONException. RxJava sends that to onError like a network failure.
                        return new JSONObject(body);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // A missing or non-numeric "code" reads as -1, so such a body goes to
                        // onFail. For example, {"msg":"ok"} is treated as a failure.
                        if (jsonObject.optInt("code", -1) == 200) {
                            listener.onSuccess(jsonObject);
                        } else {
                            listener.onFail(jsonObject);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                        // onError and onComplete are the only two ways the stream ends, and either
                        // one calls disMissProgress. onNext does not, which is why the result
                        // arrives before the dialog closes.
                        listener.disMissProgress();
                    }

                    @Override
                    public void onComplete() {
                        listener.disMissProgress();
                    }
                });
    }
}
