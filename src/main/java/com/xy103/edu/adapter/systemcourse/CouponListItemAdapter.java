/*
 * Shows the member's coupons from coupon_list_item_layout. getContentLayout and getHolder give
 * BaseRecyclerAdapter the row layout and holder type. The holder's setData picks the label, amount
 * and usage rule from the coupon's type code, then fills name, rule, validity and number. No
 * listener is attached.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.CouponInfo;

import java.util.List;

/**
 * The member's coupons of one status (unused, used or expired). Rows are not clickable.
 */
public class CouponListItemAdapter extends BaseRecyclerAdapter {
    private Context mContext;

    public CouponListItemAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.coupon_list_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseRecyclerHolder<CouponInfo> {
        @BindView(R.id.tv_discount)
        TextView tv_discount;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_shiyong)
        TextView tv_shiyong;
        @BindView(R.id.tv_guize)
        TextView tv_guize;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_no)
        TextView tv_no;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, CouponInfo data) {
            // With null data nothing is changed, so a recycled holder keeps the previous coupon's
            // text.
            if (data != null) {
                // Type "1" 满减 and "2" 立减 take price in cents; type "3" 折扣 takes price as the
                // discount itself, so 8 shows "8折".
                String rule = "";
                // Type 1 example: price 2000 and condition "10000" show "¥20.0" and
                // "单笔订单满100.0减20.0". A condition that is not a number makes parseInt throw
                // NumberFormatException.
                if ("1".equals(data.getType())) {
                    tv_type.setText("满减券");
                    tv_discount.setText("¥" + data.getPrice() / 100f);
                    if (data.getUsageCondition() != null) {
                        rule = "单笔订单满" + Integer.parseInt(data.getUsageCondition()) / 100f + "减" + data.getPrice() / 100f;
                    }
                } else if ("2".equals(data.getType())) {
                    // Type 2 example: price 500 shows "¥5.0" and the rule "立减5.0".
                    tv_type.setText("立减券");
                    tv_discount.setText("¥" + data.getPrice() / 100f);
                    rule = "立减" + data.getPrice() / 100f;
                } else if ("3".equals(data.getType())) {
                    // For a type other than "1", "2" or "3", tv_type and tv_discount are not set
                    // and the rule stays empty.
                    tv_type.setText("折扣券");
                    tv_discount.setText(data.getPrice() + "折");
                    rule = data.getPrice() + "折优惠";
                }
                if (data.getName() != null) {
                    tv_shiyong.setText(data.getName());
                }
                // A privilege text from the data takes the place of the computed rule. With
                // neither, the rule line shows empty.
                tv_guize.setText(data.getPrivilege() != null ? data.getPrivilege() : rule);
                // The validity line is only written when both dates exist; otherwise the view
                // keeps its earlier text.
                if (data.getCreateTime() != null && data.getExpireTime() != null) {
                    tv_time.setText("有效时间:" + data.getCreateTime() + "至" + data.getExpireTime());
                }
                if (data.getNo() != null) {
                    tv_no.setText(data.getNo());
                }
            }
        }
    }
}
