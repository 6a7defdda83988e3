/*
 * Shows watch-history rows. getContentLayout names the row layout and getHolder wraps each row
 * view in a ViewHolder. The holder's setData fills the class name, a chapter-and-lesson line and a
 * formatted duration from one HistoryListInfo. Null fields are skipped rather than printed.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.HistoryListInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Watch history: class, chapter and lesson, and the duration. Rows are not clickable.
 */
public class HistorySysClsAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * Pads each time field to two digits, e.g. 5 -> "05".
     */
    static DecimalFormat df = new DecimalFormat("00");

    public HistorySysClsAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.history_sys_cls_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseRecyclerHolder<HistoryListInfo> {
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        @BindView(R.id.tv_chapter)
        TextView tv_chapter;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, HistoryListInfo data) {
            // A null entry leaves every view of the row as it is.
            if (data != null) {
                if (data.getClsName() != null) {
                    tv_class_name.setText(data.getClsName());
                }
                // Chapter and lesson are joined with one space only when both are present. Chapter
                // "Ch1" and lesson "Intro" give "Ch1 Intro", a lone lesson gives "Intro", and both
                // null give an empty line.
                StringBuilder chapter = new StringBuilder();
                if (data.getChaperName() != null) {
                    chapter.append(data.getChaperName());
                }
                if (data.getLessonName() != null) {
                    chapter.append(chapter.length() > 0 ? " " : "").append(data.getLessonName());
                }
                // setText runs even when the builder is empty, so this line is always overwritten.
                tv_chapter.setText(chapter.toString());
                // Duration is in seconds. The hour field is dropped when it is zero: 3725 ->
                // "01:02:05", 125 -> "02:05".
                int duration = data.getDuration();
                if (duration / 3600 == 0) {
                    tv_time.setText("时长：" + df.format(duration % 3600 / 60) + ":" + df.format(duration % 60));
                } else {
                    // The minute field takes the remainder after whole hours, so 3725 gives 125 /
                    // 60 = 2 minutes rather than 62. The "00" pattern only sets a minimum width,
                    // so 100 hours or more print with three or more digits.
                    tv_time.setText("时长：" + df.format(duration / 3600) + ":" + df.format(duration % 3600 / 60) + ":" + df.format(duration % 60));
                }
            }
        }
    }
}
