/*
 * Holds a section header's views, looked up once in the constructor. The fields are public, so
 * code outside this package can bind them and set a click on the whole row.
 */
package com.xy103.edu.adapter.freecourse.catalogue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xy103.edu.R;

/**
 * Section header of head_item_catalogue_title: the whole row, the title and the open/closed arrow.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rl;
    public TextView titleView;
    public ImageView openView;

    public HeaderHolder(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        rl = itemView.findViewById(R.id.rl);
        titleView = itemView.findViewById(R.id.tv_title);
        openView = itemView.findViewById(R.id.iv_open);
    }
}
