package com.xy103.edu.view.systemcourse;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.CouponInfo;

import java.util.List;

public interface CreateOrderView extends BaseView {
    void alipayResp(boolean resp);

    /**
     * success is an int here, not a boolean like the other results.
     */
    void clsCreateResp(int success, String clsOrderNo, int clsState);

    /**
     * Same signature as SystemCourseDetailView.clsStateResp, so both interfaces can share one
     * method.
     */
    void clsStateResp(String clsId, String clsName, boolean isBuy);

    void clsForCouponResp(List<CouponInfo> data);

    void bindCoupon2OrderResp(CouponInfo data);
}
