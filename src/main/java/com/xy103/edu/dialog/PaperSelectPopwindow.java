/*
 * Shows a popup with a header giving the current index and the total, above a six-column grid
 * backed by PaperSelectPopAdapter. Item clicks reach the caller's ListItemClick through the
 * adapter. The adapter field is public so the caller can update the grid after the popup is built.
 */
package com.xy103.edu.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xy103.edu.R;
import com.xy103.edu.adapter.question.PaperSelectPopAdapter;
import com.xy103.edu.bean.PaperSelectInfo;

import java.util.List;

public class PaperSelectPopwindow extends PopupWindow {

    private View mView;
    /**
     * Public so the caller can reach the grid's adapter after construction.
     */
    public PaperSelectPopAdapter adapter;

    public PaperSelectPopwindow(Activity context, PaperSelectPopAdapter.ListItemClick listItemClick,
                                List<PaperSelectInfo> mPaperSelectInfos, int curIndex, int total) {
        super(context);
        initView(context, listItemClick, mPaperSelectInfos, curIndex, total);
    }

    private void initView(Activity context, PaperSelectPopAdapter.ListItemClick listItemClick,
                          List<PaperSelectInfo> mPaperSelectInfos, int curIndex, int total) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.popupwindow_select_paper_layout, null);

        TextView tv_cur = mView.findViewById(R.id.tv_cur);
        TextView tv_total = mView.findViewById(R.id.tv_total);
        // curIndex is shown exactly as passed, with no offset, so the caller decides whether it
        // counts from zero or one.
        tv_cur.setText(String.valueOf(curIndex));
        // The total is wrapped in parentheses, e.g. 50 shows as "(50)".
        tv_total.setText("(" + total + ")");
        RecyclerView recyclerview = mView.findViewById(R.id.recyclerview);
        // Six cells per row, so 14 items fill two full rows and two cells of a third.
        recyclerview.setLayoutManager(new GridLayoutManager(context, 6));
        recyclerview.setHasFixedSize(true);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        adapter = new PaperSelectPopAdapter(context, mPaperSelectInfos);
        adapter.setCallBackItemClick(listItemClick);
        recyclerview.setAdapter(adapter);
        recyclerview.setFocusable(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        this.setContentView(mView);
        // 设置宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Not focusable but outside-touchable: outside taps can still dismiss it, while key input
        // such as back stays with the activity.
        this.setFocusable(false);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

}
