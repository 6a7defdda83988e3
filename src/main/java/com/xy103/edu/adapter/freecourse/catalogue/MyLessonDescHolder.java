/*
 * Holds the views of one booked-lesson row, found by id once when the holder is created so that
 * binding does not search the layout again. The fields are package-private, so the adapter in the
 * same package sets them directly.
 */
package com.xy103.edu.adapter.freecourse.catalogue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuyenmonkey.mkloader.MKLoader;
import com.xy103.edu.R;

public class MyLessonDescHolder extends RecyclerView.ViewHolder {
    TextView tv_teacher;
    TextView tv_time;
    LinearLayout lin;
    TextView tv_class_name;
    TextView tv_count;
    ImageView iv_cover;
    /**
     * Live animation; the adapter hides it on each bind and shows it only for a live lesson whose
     * start time has passed.
     */
    MKLoader loading;
    RelativeLayout rl_mark;
    Button btn_mark;

    public MyLessonDescHolder(View itemView) {
        super(itemView);

        initView();
    }

    private void initView() {
        tv_teacher = itemView.findViewById(R.id.tv_teacher);
        tv_time = itemView.findViewById(R.id.tv_time);
        lin = itemView.findViewById(R.id.lin);
        tv_class_name = itemView.findViewById(R.id.tv_class_name);
        tv_count = itemView.findViewById(R.id.tv_count);
        btn_mark = itemView.findViewById(R.id.btn_mark);
        iv_cover = itemView.findViewById(R.id.iv_cover);
        loading = itemView.findViewById(R.id.loading);
        rl_mark = itemView.findViewById(R.id.rl_mark);
    }
}
