/*
 * Presenter contract: attachView takes a view of type V, and detachView unbinds it.
 */
package com.xy103.edu.base;

public interface Presenter<V> {
    /**
     * 绑定mView
     */
    void attachView(V view);

    /**
     * 解绑mView
     */
    void detachView();
}
