/*
 * Builds a full-width popup that lists coupons in a vertical RecyclerView and has one confirm
 * button. Construction inflates the layout, wires a CouponSelectPopAdapter with the caller's
 * item-click callback and starting pos, and gives the confirm button the caller's click listener.
 * The adapter field is public, so the caller can reach the list after the popup is built.
 */
package com.xy103.edu.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.xy103.edu.R;
import com.xy103.edu.adapter.systemcourse.CouponSelectPopAdapter;
import com.xy103.edu.bean.CouponInfo;

import java.util.List;

public class CouponSelectPopwindow extends PopupWindow {

    private View mView;
    /**
     * Public so the owning screen can read or update the list's adapter after construction.
     */
    public CouponSelectPopAdapter adapter;

    public CouponSelectPopwindow(Activity context, View.OnClickListener itemsOnClick,
                                 List<CouponInfo> mCouponInfos, int pos,
                                 CouponSelectPopAdapter.ListItemClick listItemClick) {
        super(context);
        initView(context, itemsOnClick, mCouponInfos, pos, listItemClick);
    }

    private void initView(Activity context, View.OnClickListener itemsOnClick,
                          List<CouponInfo> mCouponInfos, int pos, CouponSelectPopAdapter.ListItemClick listItemClick) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popupwindow_select_coupon_layout, null);

        RecyclerView recyclerview = mView.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new CouponSelectPopAdapter(context, mCouponInfos);
        adapter.setCallBackItemClick(listItemClick);
        // The caller's pos is written straight onto the adapter field before the adapter is
        // attached to the list.
        adapter.pos = pos;
        recyclerview.setAdapter(adapter);
        recyclerview.setFocusable(true);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);

        Button btn_ok = mView.findViewById(R.id.btn_ok);
        // The confirm button gets the caller's listener as is; nothing here dismisses the popup on
        // confirm, so that is up to the listener.
        btn_ok.setOnClickListener(itemsOnClick);
        this.setContentView(mView);
        // 设置宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable: taps outside the popup close it, together with the
        // non-null background drawable set below that PopupWindow needs for outside-touch
        // dismissal on older Android versions.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // The dismiss listener is empty, so closing the popup triggers no extra work.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

}
