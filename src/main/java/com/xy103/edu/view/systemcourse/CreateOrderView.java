package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.CouponInfo;

import java.util.List;

public interface CreateOrderView extends BaseView {
    void alipayResp(boolean resp);

    /**
     * orderId is an int here, while clsStateResp gets it as a String.
     */
    void clsCreateResp(int orderId, String orderNo, int price);

    /**
     * Same signature as SystemCourseDetailView.clsStateResp, so both interfaces can share one
     * method.
     */
    void clsStateResp(String orderId, String orderNo, boolean exist);

    void clsForCouponResp(List<CouponInfo> data);

    void bindCoupon2OrderResp(CouponInfo data);
}
