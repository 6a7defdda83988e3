/*
 * Binds a list of plain strings to rows of the layout the caller passes in. BaseQuickAdapter calls
 * convert once per row with that row's string, and convert writes it into the row.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xy103.edu.R;

import java.util.List;

/**
 * Feedback type list built on BaseQuickAdapter. Each row shows the type text in tv_text.
 */
public class FeedbackTypeSelectListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public FeedbackTypeSelectListAdapter(@LayoutRes int layoutResId, @Nullable List<String> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each bound holder is marked not recyclable, so the RecyclerView does not put it back in
        // its pool for reuse by another row.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_text, item);
    }
}
