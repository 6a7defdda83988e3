/*
 * Holds the views of one lesson row, looked up once in the constructor. The fields are
 * package-private, so only code in this package can fill them.
 */
package com.xy103.edu.adapter.freecourse.catalogue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuyenmonkey.mkloader.MKLoader;
import com.xy103.edu.R;

/**
 * Lesson row of item_catalogue_title: name, duration or time, and the type badge with its live
 * animation.
 */
public class DescHolder extends RecyclerView.ViewHolder {
    TextView descView;
    LinearLayout lin;
    TextView tv_time;
    LinearLayout lin_type;
    TextView tv_type;
    MKLoader mMKLoader;

    public DescHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * Every view is looked up by id in the inflated row, so the layout must contain each id.
     */
    private void initView() {
        descView = itemView.findViewById(R.id.tv_desc);
        lin = itemView.findViewById(R.id.lin);
        tv_time = itemView.findViewById(R.id.tv_time);
        lin_type = itemView.findViewById(R.id.lin_type);
        tv_type = itemView.findViewById(R.id.tv_type);
        mMKLoader = itemView.findViewById(R.id.loading);
    }
}
