package com.xy103.edu.base;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Keeps the view given to the constructor; getView returns it until detachView.
 */
public class BasePresenter<V> implements Presenter<V> {
    private V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    @Override
    public void attachView(V view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * The map as a JSON object request body.
     */
    protected RequestBody addParameter(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
    }
}
