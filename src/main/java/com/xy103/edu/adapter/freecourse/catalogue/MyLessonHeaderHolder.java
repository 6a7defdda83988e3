/*
 * Finds the header's single title view once, when the holder is created. The field is
 * package-private, so only code in this package can fill it.
 */
package com.xy103.edu.adapter.freecourse.catalogue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xy103.edu.R;

/**
 * Date header of head_item_my_lesson_title.
 */
public class MyLessonHeaderHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    public MyLessonHeaderHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }
}
