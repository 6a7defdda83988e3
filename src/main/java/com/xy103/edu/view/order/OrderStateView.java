/*
 * Shares the cancel and delete boolean callbacks with OrderListView, but receives a single
 * OrderStateInfo instead of a list.
 */
package com.xy103.edu.view.order;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.OrderStateInfo;

public interface OrderStateView extends BaseView {
    void orderStateResp(OrderStateInfo data);

    void orderCancelResp(boolean data);

    void orderDelResp(boolean data);
}
