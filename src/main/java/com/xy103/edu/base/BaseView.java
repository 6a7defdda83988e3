package com.xy103.edu.base;

/**
 * MVP中的View抽象类
 */

public interface BaseView{
    /**
     * 初始化变量
     */
    void initVariables();

    /**
     * 加载数据
     */
    void loadData();

    /**
     * 初始化View
     */
    void initViews();
}
