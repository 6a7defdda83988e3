/*
 * Two no-argument hooks whose Javadoc pairs them with presenter setup and teardown.
 */
package com.xy103.edu.base;

public interface ActionFragmentInterface {
    /**
     * 初始化Presenter
     */
    void attachView();

    /**
     * 销毁Presenter
     */
    void detachView();
}
