/*
 * For a RecyclerView whose adapter is a GroupRecyclerAdapter, reserves and paints a 32 dp grey bar
 * with the group title above a group's first row when that title is non-empty. It also draws a
 * divider at least 1 px high under every row. getItemOffsets makes the room and onDraw paints into
 * it; both call hasHeader, so they agree on which rows get a bar. With any other adapter only the
 * dividers are drawn.
 */
package com.xy103.edu.widget.group;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * Draws a grey title bar above the first row of each group of a GroupRecyclerAdapter whose title
 * is not empty, and a thin divider under every row.
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();

    public GroupItemDecoration() {
        mBackgroundPaint.setColor(0xFFF5F5F5);
        mTextPaint.setColor(0xFF888888);
        mDividerPaint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        float density = parent.getResources().getDisplayMetrics().density;
        // The top offset is 32 dp for header rows. The bottom offset is the divider height,
        // density truncated with a minimum of 1: density 1.5 gives 1 px, density 3 gives 3 px.
        outRect.set(0, hasHeader(parent, position) ? (int) (32 * density) : 0, 0, Math.max(1, (int) density));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        mTextPaint.setTextSize(13 * density);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Fills the bottom offset reserved under the child, between the parent's horizontal
            // padding.
            c.drawRect(left, child.getBottom(), right, child.getBottom() + Math.max(1, (int) density), mDividerPaint);
            if (hasHeader(parent, position)) {
                int bottom = child.getTop();
                // The bar fills the 32 dp top offset reserved above the child.
                int top = bottom - (int) (32 * density);
                c.drawRect(left, top, right, bottom, mBackgroundPaint);
                Object title = ((GroupRecyclerAdapter) parent.getAdapter()).getGroupTitle(position);
                // Ascent is negative and descent positive, so taking their mean away from the
                // bar's middle centres the text: middle 100, ascent -30 and descent 8 give a
                // baseline of 111.
                float baseline = (top + bottom) / 2f - (mTextPaint.ascent() + mTextPaint.descent()) / 2f;
                // Text starts 16 dp in from the left padding.
                c.drawText(String.valueOf(title), left + 16 * density, baseline, mTextPaint);
            }
        }
    }

    private boolean hasHeader(RecyclerView parent, int position) {
        // NO_POSITION covers views that are being removed or are not yet bound.
        if (position == RecyclerView.NO_POSITION || !(parent.getAdapter() instanceof GroupRecyclerAdapter)) {
            return false;
        }
        GroupRecyclerAdapter adapter = (GroupRecyclerAdapter) parent.getAdapter();
        Object title = adapter.getGroupTitle(position);
        // A null or empty title gets no bar, even at the start of a group.
        return adapter.isGroupStart(position) && title != null && !TextUtils.isEmpty(title.toString());
    }
}
