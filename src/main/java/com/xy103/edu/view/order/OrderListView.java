/*
 * Extends BaseView with a callback for a list of OrderListInfo and two boolean-result callbacks,
 * one for cancel and one for delete.
 */
package com.xy103.edu.view.order;

import com.xy103.edu.base.BaseView;
import com.xy103.edu.bean.OrderListInfo;

import java.util.List;

public interface OrderListView extends BaseView {
    void orderListResp(List<OrderListInfo> data);

    void orderCancelResp(boolean b);

    void orderDelResp(boolean data);
}
