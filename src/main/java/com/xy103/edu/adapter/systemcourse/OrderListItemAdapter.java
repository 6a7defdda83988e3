/*
 * Lists orders, one OrderListInfo per row. setData fills each row with the first item's name and
 * cover, the amount, the state text and a button bar that depends on the state. onBindViewHolder
 * runs the base class's binding first, then wires the row and its three buttons to the
 * ListItemClick set through setCallBackItemClick. Each listener reads the callback field when
 * clicked, not when bound, so the callback can be set or replaced at any time. While it is null,
 * taps do nothing.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.OrderListInfo;

import java.util.List;

/**
 * The member's orders. Each row shows its first course, the amount and the state, with the buttons
 * that state allows: a closed order can be deleted, an unpaid one paid or cancelled.
 */
public class OrderListItemAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * May be null. It is read on every click, so setting it after the rows are bound still takes
     * effect.
     */
    private ListItemClick callBackItemClick;

    public OrderListItemAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.order_list_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // setOnClickListener replaces the previous listener, so a reused holder reports the
        // position of its latest bind and not that of an earlier row.
        viewHolder.lin.setOnClickListener(v -> {
            if (callBackItemClick != null) {
                callBackItemClick.onClick(position);
            }
        });
        // Pay, delete and cancel are wired for every row whatever its state. Which of them the
        // user can reach depends only on the visibility that setData gives them.
        viewHolder.btn_pay.setOnClickListener(v -> {
            if (callBackItemClick != null) {
                callBackItemClick.onPayClick(position);
            }
        });
        viewHolder.btn_delete.setOnClickListener(v -> {
            if (callBackItemClick != null) {
                callBackItemClick.onDeleteClick(position);
            }
        });
        viewHolder.btn_cancel.setOnClickListener(v -> {
            if (callBackItemClick != null) {
                callBackItemClick.onCancelClick(position);
            }
        });
    }

    public static class ViewHolder extends BaseRecyclerHolder<OrderListInfo> {
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.tv_order_no)
        TextView tv_order_no;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.lin_btn)
        LinearLayout lin_btn;
        @BindView(R.id.btn_cancel)
        Button btn_cancel;
        @BindView(R.id.btn_delete)
        Button btn_delete;
        @BindView(R.id.btn_pay)
        Button btn_pay;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, OrderListInfo data) {
            if (data != null) {
                if (data.getOrderNo() != null) {
                    tv_order_no.setText("订单号:" + data.getOrderNo());
                }
                if (data.getCreateTime() != null) {
                    tv_time.setText(data.getCreateTime());
                }
                // realAmount is in cents, so 19900 shows "¥199.0".
                tv_price.setText("¥" + data.getRealAmount() / 100f);
                // An order holding several items still shows only its first item's name and cover.
                if (data.getItems() != null && data.getItems().size() > 0) {
                    tv_class_name.setText(data.getItems().get(0).getName());
                    if (data.getItems().get(0).getCoverPath() != null) {
                        // Glide shows iv_loading until the cover arrives. A null path starts no
                        // load.
                        Glide.with(mContext).load(data.getItems().get(0).getCoverPath())
                                .placeholder(R.mipmap.iv_loading).into(iv_cover);
                    }
                }
                // "0" closed and "2" unpaid, as on the order screen; any other status is paid.
                if ("0".equals(data.getTradeStatus())) {
                    // A closed order shows the bar with only the delete button.
                    tv_state.setText("已关闭");
                    lin_btn.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.VISIBLE);
                    btn_cancel.setVisibility(View.GONE);
                    btn_pay.setVisibility(View.GONE);
                } else if ("2".equals(data.getTradeStatus())) {
                    // An unpaid order shows cancel and pay, and hides delete.
                    tv_state.setText("待支付");
                    lin_btn.setVisibility(View.VISIBLE);
                    btn_delete.setVisibility(View.GONE);
                    btn_cancel.setVisibility(View.VISIBLE);
                    btn_pay.setVisibility(View.VISIBLE);
                } else {
                    // Only lin_btn is hidden here, so the three buttons keep whatever visibility
                    // an earlier bind gave them. The two branches above set all three on every
                    // bind.
                    tv_state.setText("已支付");
                    lin_btn.setVisibility(View.GONE);
                }
            }
        }
    }


    public void setCallBackItemClick(ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }

    /**
     * Receives the adapter position of the tapped row or row button.
     */
    public interface ListItemClick {
        /**
         * Called for a tap on the row itself (lin). The other three methods are called for the
         * buttons.
         */
        public void onClick(int position);

        public void onPayClick(int position);

        public void onDeleteClick(int position);

        public void onCancelClick(int position);
    }
}
