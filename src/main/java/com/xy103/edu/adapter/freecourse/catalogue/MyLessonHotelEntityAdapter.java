/*
 * Shows booked lessons grouped by date: each MyLessonInfo entry is a section whose header shows
 * its base date, and its rows are the bookings in getClsOpenBookings. There is no open or closed
 * state, so every booking is listed. Each row loads the teacher's avatar through Glide and shows
 * the lesson, teacher, time range and booking count. It also shows a mark that depends on the
 * lesson's form and, for live lessons, on whether the start time has passed. Row clicks reach the
 * listener set through setOnItemClick, if there is one.
 */
package com.xy103.edu.adapter.freecourse.catalogue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.bean.MyLessonInfo;
import com.xy103.edu.glide.GlideRoundTransform;
import com.xy103.edu.utils.HotelUtils;
import com.xy103.utils.TimeUtils;

import java.util.ArrayList;

public class MyLessonHotelEntityAdapter extends SectionedRecyclerViewAdapter<MyLessonHeaderHolder, MyLessonDescHolder, RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    public ArrayList<MyLessonInfo> allTagList;

    public MyLessonHotelEntityAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<MyLessonInfo> allTagList) {
        this.allTagList = allTagList;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return HotelUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(final int section) {
        // Stays zero when the booking list is empty, so such a section shows only its header.
        int count = 0;
        if (!HotelUtils.isEmpty(allTagList.get(section).getClsOpenBookings())) {
            count = allTagList.get(section).getClsOpenBookings().size();
        }
        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected MyLessonHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new MyLessonHeaderHolder(mInflater.inflate(R.layout.head_item_my_lesson_title, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected MyLessonDescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new MyLessonDescHolder(mInflater.inflate(R.layout.my_lession_item_layout, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(MyLessonHeaderHolder holder, final int section) {
        holder.titleView.setText(allTagList.get(section).getBaseDate());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(MyLessonDescHolder holder, final int section, final int position) {
        // The placeholder icon is shown in the cover view while the avatar is loading.
        Glide.with(mContext)
                .load(allTagList.get(section).getClsOpenBookings().get(position).getTeacherAvatarPath())
                .transform(new GlideRoundTransform(mContext, 50))
                .placeholder(R.mipmap.default_head_icon)
                .into(holder.iv_cover);

        holder.tv_class_name.setText(allTagList.get(section).getClsOpenBookings().get(position).getLessonName());

        holder.tv_teacher.setText(allTagList.get(section).getClsOpenBookings().get(position).getTeacherName());

        holder.tv_time.setText(TimeUtils.times2(allTagList.get(section).getClsOpenBookings().get(position).getStartTime()) + "-"
                + TimeUtils.times2(allTagList.get(section).getClsOpenBookings().get(position).getEndTime()));

        // For example, a total of 12 gives 12人预约.
        holder.tv_count.setText(allTagList.get(section).getClsOpenBookings().get(position).getTotalMemberCount() + "人预约");
        // Hidden first on every bind because holders are reused; only the started-live branch
        // shows it again.
        holder.loading.setVisibility(View.GONE);

        // Replay gets a yellow mark. For live, startTime is parsed as epoch milliseconds: before
        // that moment the mark reads 已预约 in blue, and at or after it the mark reads 直播中 on the
        // live background with the animation.
        if (allTagList.get(section).getClsOpenBookings().get(position).getForm().equals("replay")) {
            //回放
            holder.btn_mark.setText("回放");
            holder.rl_mark.setBackgroundResource(R.drawable.yellow_50dp_button_background);
        } else if (allTagList.get(section).getClsOpenBookings().get(position).getForm().equals("live")) {
            //直播
            if (System.currentTimeMillis() < Long.parseLong(allTagList.get(section).getClsOpenBookings().get(position).getStartTime())) {
                //待直播
                holder.btn_mark.setText("已预约");
                holder.rl_mark.setBackgroundResource(R.drawable.blue_50dp_button_background);
            } else {
                //正在直播
                holder.btn_mark.setText("直播中");
                holder.loading.setVisibility(View.VISIBLE);
                holder.rl_mark.setBackgroundResource(R.drawable.course_50_live_background);
            }
        }
        holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(section, position);
                }
            }
        });
    }


    /**
     * 点击回调监听
     */
    public interface OnItemClickListener {
        void onItemClick(int section, int position);
    }

    /**
     * Stays null until setOnItemClick is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
