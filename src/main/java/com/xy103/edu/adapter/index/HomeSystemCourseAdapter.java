/*
 * Shows system-course rows from home_system_course_item_layout. getContentLayout and getHolder
 * give BaseRecyclerAdapter the row layout and holder type. onBindViewHolder lets the base bind run
 * and then sets a click listener on the row, which passes the bound position to the callback set
 * through setCallBackItemClick. The holder's setData fills a row from one SystemCourseDetailInfo.
 */
package com.xy103.edu.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.SystemCourseDetailInfo;

import java.util.List;

/**
 * Adapter for the system-course rows (home page and the full list). A tap on a row goes to the
 * optional ListItemClick.
 */
public class HomeSystemCourseAdapter extends BaseRecyclerAdapter {
    /**
     * Stays null until setCallBackItemClick is called, and taps are ignored until then.
     */
    private ListItemClick callBackItemClick;
    private Context mContext;

    @Override
    protected int getContentLayout() {
        return R.layout.home_system_course_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context mContext, View view) {
        return new ViewHolder(view);
    }

    public HomeSystemCourseAdapter(Context context, List data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new listener is set on every bind. It replaces the one left from the holder's previous
        // position when the row is recycled.
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so a callback set after binding still receives
                // the tap.
                if (callBackItemClick != null) {
                    callBackItemClick.onClick(position);
                }
            }
        });
    }

    public static class ViewHolder extends BaseRecyclerHolder<SystemCourseDetailInfo> {
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        @BindView(R.id.tv_teacher)
        TextView tv_teacher;
        @BindView(R.id.tv_working)
        TextView tv_working;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, SystemCourseDetailInfo info) {
            // With a null info nothing is changed, so a recycled holder keeps whatever the
            // previous row showed.
            if (info != null) {
                // The learner count is shown whenever info exists; for example, 12 shows as
                // "12人正在学习".
                tv_working.setText(info.getLearnNumber() + "人正在学习");
                if (info.getName() != null)
                    tv_class_name.setText(info.getName());
                if (info.getTeachers() != null)
                    tv_teacher.setText(info.getTeachers());
                // The price comes in cents, so "19900" shows "¥199.0".
                if (info.getPrice() != null)
                    tv_price.setText("¥" + (Integer.parseInt(info.getPrice()) / 100f));
                // Glide shows iv_loading until the cover arrives. With no cover path the image
                // view is left as it was.
                if (info.getCoverPath() != null) {
                    Glide.with(mContext).load(info.getCoverPath()).placeholder(R.mipmap.iv_loading)
                            .into(iv_cover);
                }
            }
        }
    }


    /**
     * Can be set or replaced at any time, because each listener reads the field only when tapped.
     */
    public void setCallBackItemClick(ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }

    /**
     * Receives the adapter position that was captured when the row was bound.
     */
    public interface ListItemClick {
        public void onClick(int position);
    }
}
