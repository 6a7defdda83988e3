/*
 * Backs a RecyclerView list of free courses. getContentLayout gives the row layout, getHolder
 * wraps each row view in a ViewHolder, and setData fills in the name, chapter, learner count and
 * cover from a HomeFreeCourseInfo. onBindViewHolder adds a row click listener that reports the
 * position to an optional ListItemClick set from outside.
 */
package com.xy103.edu.adapter.freecourse;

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

//课程列表
public class FreeCourseListAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private ListItemClick callBackItemClick;

    public interface ListItemClick {
        void onClick(int position);
    }

    public FreeCourseListAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.free_course_list_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because getHolder only ever creates ViewHolder.
        ViewHolder mHolder = (ViewHolder) holder;
        //每条信息
        mHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackItemClick != null) {
                    // Reports the position captured when the row was bound.
                    callBackItemClick.onClick(position);
                }
            }
        });
    }

    public static class ViewHolder extends BaseRecyclerHolder<HomeFreeCourseInfo> {

        //课程封面图
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.lin)
        LinearLayout lin;
        //课名
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        //正在学习
        @BindView(R.id.tv_working)
        TextView tv_working;
        //章节名称
        @BindView(R.id.tv_class_time)
        TextView tv_class_time;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, HomeFreeCourseInfo data) {
            if (data != null) {
                // The learner count is always written, so 12 gives "12人正在学习".
                tv_working.setText(data.getLearnNumber() + "人正在学习");
                // Null name, chapter or cover leaves the view as it was, so a reused row can keep
                // the previous course's text or image.
                if (data.getName() != null) {
                    tv_class_name.setText(data.getName());
                }

                if (data.getChaperName() != null) {
                    tv_class_time.setText(data.getChaperName());
                }
                if (data.getCoverPath() != null) {
                    // Shows the loading image until the cover arrives.
                    Glide.with(mContext).load(data.getCoverPath()).placeholder(R.mipmap.iv_loading).into(iv_cover);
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
}
