/*
 * Callbacks that a request reports to: a thrown error, success or failure JSON, and showing or
 * hiding progress.
 */
package com.xy103.network;

import org.json.JSONObject;

/**
 * 请求响应监听
 */
public interface ResponseListener {
    void onError(Throwable error);

    void onSuccess(JSONObject data);
    void onFail(JSONObject data);

    void showProgress();

    void disMissProgress();

}
