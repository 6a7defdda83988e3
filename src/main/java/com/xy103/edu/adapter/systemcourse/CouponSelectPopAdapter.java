/*
 * Drives the coupon choice list of the order popup. A tap on a row sets pos and rebinds every row.
 * Typing in the code row also sets pos, but rebinds only the row that was selected before. Each
 * holder's setData reads pos to draw the check mark, hides the coupon details for the two fixed
 * rows, and in the code row attaches a fresh TextWatcher that reports each edit. Real coupons get
 * label, amount and condition from the same type rules as the coupon list.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.CouponInfo;

import java.util.List;

/**
 * Coupons offered for one class in the order popup. The list ends with two fixed rows: id -1 uses
 * no coupon, id -2 takes a coupon code typed by the user. pos is the selected row, which the
 * popup's OK reads.
 */
public class CouponSelectPopAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * Stays null until setCallBackItemClick is called. Until then a tap still moves pos but
     * reports to no one.
     */
    private ListItemClick callBackItemClick;
    /**
     * Starts at 0 (the Java default), so the first row is drawn checked before any tap.
     */
    public int pos;

    public CouponSelectPopAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.coupon_select_pop_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // A tap selects the row; the caller reads pos when OK is pressed.
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is set before notifyDataSetChanged, so the rebind moves the check mark to
                // this row. The callback then runs with pos already updated.
                pos = position;
                notifyDataSetChanged();
                if (callBackItemClick != null) {
                    callBackItemClick.onClick(position);
                }
            }
        });
    }

    /**
     * Inner (non-static) holder so that setData can read pos.
     */
    public class ViewHolder extends BaseRecyclerHolder<CouponInfo> {
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_type)
        TextView tv_type;
        @BindView(R.id.tv_condition)
        TextView tv_condition;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.et_coupon)
        EditText et_coupon;
        @BindView(R.id.iv_select)
        ImageView iv_select;
        /**
         * The watcher of the code row, removed before each bind so that a recycled holder never
         * reports twice or reports text set by the bind itself.
         */
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, final int position, CouponInfo data) {
            if (data != null) {
                // Each bind compares its position with pos, so only the selected row shows
                // select_ok_icon.
                iv_select.setImageResource(position == pos ? R.mipmap.select_ok_icon : R.mipmap.select_no_icon);
                if (watcher != null) {
                    et_coupon.removeTextChangedListener(watcher);
                    watcher = null;
                }
                // The two fixed rows hide all four detail views. The else branch below shows them
                // again, which a recycled holder needs.
                if (data.getId() == -1 || data.getId() == -2) {
                    tv_type.setVisibility(View.GONE);
                    tv_condition.setVisibility(View.GONE);
                    tv_time.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                    if (data.getId() == -1) {
                        tv_name.setText("不使用优惠券");
                        // The code field is hidden here, because a holder recycled from the code
                        // row would otherwise still show it.
                        et_coupon.setVisibility(View.GONE);
                    } else {
                        tv_name.setText("使用优惠券编码");
                        et_coupon.setVisibility(View.VISIBLE);
                        // A null inputNo shows an empty field. The watcher was removed above and
                        // is added back only after this setText, so restoring the stored code does
                        // not select the row or call onEdittextStr.
                        et_coupon.setText(data.getInputNo() == null ? "" : data.getInputNo());
                        watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Typing a code selects this row, so OK binds the typed code.
                                if (pos != position) {
                                    // Only the old row is rebound, and this row's icon is set
                                    // directly. Rebinding this row would run setData again and
                                    // reset the field to the stored inputNo while the user is
                                    // typing.
                                    int old = pos;
                                    pos = position;
                                    iv_select.setImageResource(R.mipmap.select_ok_icon);
                                    notifyItemChanged(old);
                                }
                                // Called on every edit, even when the field is cleared, with the
                                // whole current text; for example, typing B after A passes "AB".
                                if (callBackItemClick != null) {
                                    callBackItemClick.onEdittextStr(s.toString());
                                }
                            }
                        };
                        // Added last, after setText, so only the user's edits reach it. The field
                        // keeps it so the next bind can remove it.
                        et_coupon.addTextChangedListener(watcher);
                    }
                } else {
                    // A real coupon hides the code field and shows the detail views again, undoing
                    // any fixed-row bind left in a recycled holder.
                    et_coupon.setVisibility(View.GONE);
                    tv_type.setVisibility(View.VISIBLE);
                    tv_condition.setVisibility(View.VISIBLE);
                    tv_time.setVisibility(View.VISIBLE);
                    tv_price.setVisibility(View.VISIBLE);
                    tv_name.setText(data.getName() == null ? "" : data.getName());
                    // Type "1" 满减 and "2" 立减 take price in cents; type "3" 折扣 takes price as
                    // the discount itself, the same rules the order screen applies.
                    if ("1".equals(data.getType())) {
                        tv_type.setText("满减券");
                        // Price 1500 shows "¥15.0", and a condition "5000" reads "单笔订单满50.0减15.0".
                        // A condition that is not a number makes parseInt throw
                        // NumberFormatException.
                        tv_price.setText("¥" + data.getPrice() / 100f);
                        tv_condition.setText(data.getUsageCondition() == null ? ""
                                : "单笔订单满" + Integer.parseInt(data.getUsageCondition()) / 100f + "减" + data.getPrice() / 100f);
                    } else if ("2".equals(data.getType())) {
                        tv_type.setText("立减券");
                        tv_price.setText("¥" + data.getPrice() / 100f);
                        // Type 2 has no minimum, so the condition line just repeats the amount,
                        // for example "立减15.0".
                        tv_condition.setText("立减" + data.getPrice() / 100f);
                    } else if ("3".equals(data.getType())) {
                        tv_type.setText("折扣券");
                        tv_price.setText(data.getPrice() + "折");
                        tv_condition.setText(data.getPrice() + "折优惠");
                    } else {
                        tv_type.setText("");
                        tv_price.setText("");
                        tv_condition.setText("");
                    }
                    if (data.getCreateTime() != null && data.getExpireTime() != null) {
                        tv_time.setText("有效时间:" + data.getCreateTime() + "至" + data.getExpireTime());
                    } else {
                        // The line is cleared when either date is missing, again so a recycled row
                        // shows no old dates.
                        tv_time.setText("");
                    }
                }
            }
        }
    }


    /**
     * Can be set or replaced at any time, because each tap and each edit reads the field only when
     * it happens.
     */
    public void setCallBackItemClick(ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }

    /**
     * onClick receives the tapped row; onEdittextStr receives every change of the typed code.
     */
    public interface ListItemClick {
        public void onClick(int position);

        public void onEdittextStr(String str);
    }
}
