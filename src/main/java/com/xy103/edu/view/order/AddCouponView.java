/*
 * Extends BaseView with one callback that carries only a boolean result.
 */
package com.xy103.edu.view.order;

import com.xy103.edu.base.BaseView;

public interface AddCouponView extends BaseView {
    void addCouponResp(boolean data);
}
