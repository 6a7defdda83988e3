/*
 * Lays out lesson cards in a recycler list, each sized to a fraction of the screen width and
 * filled from a HomeLessionInfo. setData picks the card's color and button state by comparing the
 * lesson's start and end times, given in milliseconds, with the current time and by checking its
 * form. Taps on the CardView go to an optional ListItemClick listener, which receives the row
 * position.
 */
package com.xy103.edu.adapter.index;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.HomeLessionInfo;
import com.xy103.utils.DeviceUtils;
import com.xy103.utils.TimeUtils;

import java.util.List;

public class HomeLessionAdapter extends BaseRecyclerAdapter {
    private ListItemClick callBackItemClick;
    private Context mContext;

    @Override
    protected int getContentLayout() {
        return R.layout.home_lession_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        ViewGroup.LayoutParams llp = view.getLayoutParams();
        // Sizes each card so about 2.3 cards fit across the screen; on a 1080-pixel-wide screen,
        // 1080 / 2.32 = 465.5, which the cast truncates to 465. This needs the inflated row to
        // already have layout params.
        llp.width = (int) (DeviceUtils.getWidth(mContext) / 2.32);
        return new ViewHolder(view);
    }


    public HomeLessionAdapter(Context context, List data) {
        super(context, data);
        this.mContext = context;
    }


    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new listener is set on each bind, so the position reported is the one captured at the
        // row's latest bind.
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackItemClick != null) {
                    callBackItemClick.onClick(position);
                }
            }
        });
    }


    public static class ViewHolder extends BaseRecyclerHolder<HomeLessionInfo> {
        @BindView(R.id.card)
        CardView card;
        @BindView(R.id.tv_teacher_name)
        TextView tv_teacher_name;
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        @BindView(R.id.tv_class_time)
        TextView tv_class_time;
        @BindView(R.id.iv_teacher_head)
        ImageView iv_teacher_head;
        @BindView(R.id.btn_playback)
        Button btn_playback;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, HomeLessionInfo info) {
            if (info != null) {
                if (info.getTeacherName() != null)
                    tv_teacher_name.setText(info.getTeacherName());
                if (info.getName() != null)
                    tv_class_name.setText(info.getName());
                if (info.getStartTime() != null) {
                    // The end time is read only inside this block, so it is used only when a start
                    // time exists.
                    tv_class_time.setText(TimeUtils.times1(info.getStartTime()) + "-" + TimeUtils.times2(info.getEndTime()));

                    // Both times must be numeric millisecond strings, or parseLong throws
                    // NumberFormatException. The branches are checked in order: a finished lesson
                    // with form "replay" shows the playback button. Any lesson with form "live",
                    // or one whose window contains now, gets the live style. All others hide the
                    // button. For example, a lesson already over whose form is "live" takes the
                    // second branch.
                    if (System.currentTimeMillis() > Long.parseLong(info.getEndTime())
                            && info.getForm().equals("replay")) {
                        btn_playback.setVisibility(View.VISIBLE);
                        btn_playback.setBackground(mContext.getResources().getDrawable(R.drawable.btn_419_5dp_stroke_bg));
                        btn_playback.setText("回放");
                        // ARGB color with full opacity; the same light tint is used for finished
                        // lessons in the last branch.
                        card.setCardBackgroundColor(0xFFF4FAFD);
                    } else if (info.getForm().equals("live") || (System.currentTimeMillis() < Long.parseLong(info.getEndTime()) && System.currentTimeMillis() > Long.parseLong(info.getStartTime()))) {
                        btn_playback.setText("");
                        btn_playback.setVisibility(View.GONE);
                        // The button is hidden in this branch, so this background only shows if
                        // the button becomes visible again later.
                        btn_playback.setBackground(mContext.getResources().getDrawable(R.mipmap.liveing_icon));
                        card.setCardBackgroundColor(0xFFFDFCF4);
                    } else {
                        btn_playback.setVisibility(View.GONE);
                        card.setCardBackgroundColor(0xFFF4FAFD);
                    }
                }

                // Until the avatar loads, default_head_icon is shown; with no path the image view
                // is left unchanged.
                if (info.getTeacherAvatarPath() != null) {
                    Glide.with(mContext).load(info.getTeacherAvatarPath()).placeholder(R.mipmap.default_head_icon)
                            .into(iv_teacher_head);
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
