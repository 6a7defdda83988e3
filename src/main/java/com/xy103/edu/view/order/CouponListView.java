/*
 * Extends BaseView with one callback that delivers a list of CouponInfo entries.
 */
package com.xy103.edu.view.order;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.CouponInfo;

import java.util.List;

public interface CouponListView extends BaseView {
    void couponListResp(List<CouponInfo> data);
}
