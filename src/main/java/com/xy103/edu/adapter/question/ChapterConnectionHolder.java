package com.xy103.edu.adapter.question;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.xy103.edu.R;

/**
 * Paper row of item_chapter_connection_title: the section name and its solve button.
 */
public class ChapterConnectionHolder extends RecyclerView.ViewHolder {
    TextView descView;
    TextView tv_type;

    public ChapterConnectionHolder(View itemView) {
        super(itemView);
        descView = itemView.findViewById(R.id.tv_desc);
        tv_type = itemView.findViewById(R.id.tv_type);
    }
}
