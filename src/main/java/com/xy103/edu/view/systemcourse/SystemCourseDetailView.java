/*
 * Extends BaseView with two callbacks: one for a SystemCourseDetailInfo, and one for an order id,
 * an order number and an exist flag.
 */
package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.SystemCourseDetailInfo;

public interface SystemCourseDetailView extends BaseView {
    void clsInfoResp(SystemCourseDetailInfo data);

    void clsStateResp(String orderId, String orderNo, boolean exist);
}
