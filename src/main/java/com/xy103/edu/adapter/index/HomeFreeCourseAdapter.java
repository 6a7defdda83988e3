/*
 * Shows free courses in a recycler list whose rows use home_free_course_item_layout and are
 * wrapped in ViewHolder by getHolder. The holder's setData fills a row from a HomeFreeCourseInfo,
 * and onBindViewHolder hooks the row's LinearLayout to an optional ListItemClick listener, which
 * receives the tapped position.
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
import com.xy103.edu.bean.HomeFreeCourseInfo;

import java.util.List;

public class HomeFreeCourseAdapter extends BaseRecyclerAdapter {
    /**
     * Null until setCallBackItemClick is called, and taps do nothing while it is null; the field
     * is read at tap time, so a listener set later also covers rows already bound.
     */
    private ListItemClick callBackItemClick;
    private Context mContext;

    @Override
    protected int getContentLayout() {
        return R.layout.home_free_course_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context mContext, View view) {
        return new ViewHolder(view);
    }


    public HomeFreeCourseAdapter(Context context, List data) {
        super(context, data);
        this.mContext = context;
    }


    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each bind replaces the row's listener, so a recycled row reports the position it was
        // last bound at, captured through the final parameter.
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackItemClick != null) {
                    callBackItemClick.onClick(position);
                }
            }
        });

    }


    public static class ViewHolder extends BaseRecyclerHolder<HomeFreeCourseInfo> {
        @BindView(R.id.tv_working)
        TextView tv_working;
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        @BindView(R.id.tv_class_time)
        TextView tv_class_time;
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, HomeFreeCourseInfo info) {
            if (info != null) {
                // The learner count is shown even when zero; for example 12 gives "12人正在学习".
                tv_working.setText(info.getLearnNumber() + "人正在学习");
                // A null name or chapter leaves the old text in place, so a recycled row can keep
                // values from the course it showed before.
                if (info.getName() != null)
                    tv_class_name.setText(info.getName());
                if (info.getChaperName() != null)
                    tv_class_time.setText(info.getChaperName());
                // Glide shows iv_loading until the cover arrives; with no path the image view is
                // left as it was.
                if (info.getCoverPath() != null) {
                    Glide.with(mContext).load(info.getCoverPath()).placeholder(R.mipmap.iv_loading)
                            .into(iv_cover);
                }

            }
        }
    }

    public ListItemClick getCallBackItemClick() {
        return callBackItemClick;
    }

    public void setCallBackItemClick(ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }

    public interface ListItemClick {
        public void onClick(int position);

    }
}
