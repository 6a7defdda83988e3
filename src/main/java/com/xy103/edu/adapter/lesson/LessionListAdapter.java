/*
 * Shows lesson rows in a list and reports taps on a row or on its booking button to one listener.
 * BaseRecyclerAdapter inflates the layout from getContentLayout and wraps it with getHolder. Its
 * onBindViewHolder supplies each HomeLessionInfo to ViewHolder.setData. That method fills in the
 * teacher, title, time span, booking count and cover, and picks a state label and button look by
 * comparing the current clock with the lesson's start and end times.
 */
package com.xy103.edu.adapter.lesson;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.HomeLessionInfo;
import com.xy103.utils.TimeUtils;

import java.util.List;

public class LessionListAdapter extends BaseRecyclerAdapter {
    private Context mContext;

    public LessionListAdapter(Context mContext, List mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.lession_list_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context mContext, View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Calls the base binding first so the row's data is filled in, then attaches fresh listeners.
     * Each listener keeps the position it was given at bind time.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (callBackItemClick != null)
                    callBackItemClick.onClick(position);
            }
        });
        viewHolder.btn_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackItemClick != null)
                    callBackItemClick.onMakeClick(position);
            }
        });
    }

    /**
     * Shared by every row's listeners; set it through setCallBackItemClick.
     */
    private ListItemClick callBackItemClick;

    /**
     * onClick fires for a tap on the row container. onMakeClick fires for a tap on the booking
     * button, which setData enables only for lessons that have not started.
     */
    public interface ListItemClick{
        public void onClick(int position);
        public void onMakeClick(int position);
    }


    public ListItemClick getCallBackItemClick() {
        return callBackItemClick;
    }

    public void setCallBackItemClick(ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }


    /**
     * Static, so it holds no reference to the adapter. Its annotated fields are filled by the
     * generated binding class.
     */
    public static class ViewHolder extends BaseRecyclerHolder<HomeLessionInfo> {

        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_teacher)
        TextView tv_teacher;
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_make)
        TextView tv_make;
        @BindView(R.id.btn_make)
        Button btn_make;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;



        public ViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void setData(Context mContext, int position, HomeLessionInfo data) {
            if (data != null) {
                if (data.getTeacherName() != null) {
                    tv_teacher.setText(data.getTeacherName());
                }
                if (data.getName() != null) {
                    tv_class_name.setText(data.getName());
                }
                if(data.getStartTime()!=null) {
                    // Start and end are formatted separately and joined with a hyphen. Both times
                    // are also parsed below as epoch-millisecond strings.
                    tv_time.setText(TimeUtils.times1(data.getStartTime()) + "-" + TimeUtils.times2(data.getEndTime()));

                    // The replay state needs an end time already in the past and form "replay". A
                    // lesson ending at 1000 checked at 2000 with form "replay" lands here. A
                    // "replay" lesson whose end is still ahead falls through to the not-started
                    // branch.
                    if(System.currentTimeMillis()>Long.parseLong(data.getEndTime())&&data.getForm().equals("replay")){
                        tv_state.setBackground(mContext.getResources().getDrawable(R.color.color_e88));
                        tv_state.setText("回放");
                        // In replay and live states the button is disabled and only shows the
                        // booking status: "预约" if booked, "未预约" if not.
                        btn_make.setEnabled(false);
                        if(data.getIsSubscribe()){
                            btn_make.setBackgroundResource(R.drawable.make_success_bg);
                            btn_make.setTextColor(Color.WHITE);
                            btn_make.setText("预约");
                        }else{
                            btn_make.setBackgroundResource(R.drawable.make_bg);
                            btn_make.setTextColor(mContext.getResources().getColor(R.color.color_aa));
                            btn_make.setText("未预约");
                        }
                    }else if(data.getForm().equals("live")&&System.currentTimeMillis()<Long.parseLong(data.getEndTime())
                            &&System.currentTimeMillis()>Long.parseLong(data.getStartTime())) {
                        tv_state.setBackground(mContext.getResources().getDrawable(R.color.color_50b));
                        tv_state.setText("直播中");
                        btn_make.setEnabled(false);
                        if(data.getIsSubscribe()){
                            btn_make.setBackgroundResource(R.drawable.make_success_bg);
                            btn_make.setTextColor(Color.WHITE);
                            btn_make.setText("预约");
                        }else{
                            btn_make.setBackgroundResource(R.drawable.make_bg);
                            btn_make.setTextColor(mContext.getResources().getColor(R.color.color_aa));
                            btn_make.setText("未预约");
                        }
                    }else{
                        // Only this branch enables the button, which reads "取消预约" (cancel) when
                        // already booked and "预约" (book) otherwise.
                        tv_state.setBackground(mContext.getResources().getDrawable(R.color.color_4a7));
                        tv_state.setText("未开始");
                        btn_make.setEnabled(true);
                        Log.d("","dev,data.isSubscribe():"+data.getIsSubscribe());
                        if(data.getIsSubscribe()){
                            btn_make.setBackgroundResource(R.drawable.make_success_bg);
                            btn_make.setTextColor(Color.WHITE);
                            btn_make.setText("取消预约");
                        }else{
                            btn_make.setBackgroundResource(R.drawable.make_bg);
                            btn_make.setTextColor(mContext.getResources().getColor(R.color.color_419));
                            btn_make.setText("预约");
                        }
                    }
                }

                if (data.getSubscribeCount() != null) {
                    // Appends "人预约" (people booked) to the count, e.g. 12 gives "12人预约".
                    tv_make.setText(data.getSubscribeCount()+"人预约");
                }
                if (data.getCoverPath() != null) {
                    // The loading placeholder shows until Glide delivers the cover.
                    Glide.with(mContext).load(data.getCoverPath()).placeholder(R.mipmap.iv_loading).into(iv_cover);
                }
            }
        }
    }
}
