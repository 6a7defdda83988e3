/*
 * Shows a course catalogue as a collapsible list: each LessonCatalogueInfo entry becomes a section
 * whose header shows its name and an arrow, and whose rows are its lessons. mBooleanMap records
 * which sections are open. setData opens section 0, a header click flips that section's flag and
 * redraws, and getItemCountForSection reports zero rows for a closed section. Each lesson row
 * shows its name, then a duration or a live time range, and, when isVisableType is set, a badge
 * for the lesson's form. Row clicks go to the listener registered through setOnItemClick, with the
 * section and position of the tapped row.
 */
package com.xy103.edu.adapter.freecourse.catalogue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xy103.edu.R;
import com.xy103.edu.bean.LessonCatalogueInfo;
import com.xy103.edu.utils.HotelUtils;
import com.xy103.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HotelEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Open state per section index. SparseBooleanArray.get returns false for keys never put, so a
     * section starts closed unless setData or a header click has opened it.
     */
    private SparseBooleanArray mBooleanMap;
    public ArrayList<LessonCatalogueInfo> allTagList;
    /**
     * Together with selectedSection, this picks the one item drawn in the highlight colour. -1
     * matches nothing, because section and position are never negative.
     */
    public int selectedPosition = -1;
    public int selectedSection = -1;
    DecimalFormat df = new DecimalFormat("00");//格式化为两位数

    /**
     * When false, the form badge is hidden on every row and the live animation never shows.
     */
    private boolean isVisableType;

    public HotelEntityAdapter(Context context, boolean isVisableType) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
        this.isVisableType = isVisableType;
    }

    /**
     * Opens section 0 but leaves the other entries of mBooleanMap as they were, so a section index
     * opened before stays open for the new data.
     */
    public void setData(ArrayList<LessonCatalogueInfo> allTagList) {
        this.allTagList = allTagList;
        mBooleanMap.put(0, true);
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return HotelUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(final int section) {
        // Starts from the lesson count, drops it to zero when the section is closed, then restores
        // it for an open section 0; an empty lesson list gives zero. For example, section 2 with 5
        // lessons gives 0 until its header is tapped, then 5.
        int count = allTagList.get(section).getLessons().size();
        if (count >= 1 && !mBooleanMap.get(section)) {
            count = 0;
        }
        if (section == 0 && mBooleanMap.get(section)) {
            count = allTagList.get(section).getLessons().size();
        }
        if (HotelUtils.isEmpty(allTagList.get(section).getLessons())) {
            count = 0;
        }
        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return new HeaderHolder(mInflater.inflate(R.layout.head_item_catalogue_title, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DescHolder(mInflater.inflate(R.layout.item_catalogue_title, parent, false));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, final int section) {
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this section's flag; notifyDataSetChanged makes the adapter ask
                // getItemCountForSection again, so the section's rows appear or disappear and the
                // arrow is redrawn.
                boolean isOpen = mBooleanMap.get(section);
                mBooleanMap.put(section, !isOpen);
                notifyDataSetChanged();
            }
        });
        holder.titleView.setText(allTagList.get(section).getName());
        holder.openView.setBackgroundResource(mBooleanMap.get(section) ? R.mipmap.arrow_down : R.mipmap.arrow_up);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(DescHolder holder, final int section, final int position) {
        // Colour is set in both branches because holders are reused across rows; setting only the
        // highlight would leave it on a recycled row.
        if (selectedSection == section && selectedPosition == position) {
            holder.descView.setTextColor(mContext.getResources().getColor(R.color.color_419));
        } else {
            holder.descView.setTextColor(mContext.getResources().getColor(R.color.color_33));
        }
        holder.descView.setText(allTagList.get(section).getLessons().get(position).getName());

        holder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(section, position);
            }
        });
        // Duration is split into hours, minutes and seconds with 3600 and 60, each padded by df,
        // and the hour field is dropped when it formats to 00. With integer durations, 3725 gives
        // 01:02:05 and 125 gives 02:05.
        if (df.format(allTagList.get(section).getLessons().get(position).getDuration() / 3600).equals("00")) {
            holder.tv_time.setText("时长：" + df.format(allTagList.get(section).getLessons().get(position).getDuration() % 3600 / 60) + ":" +
                    df.format(allTagList.get(section).getLessons().get(position).getDuration() % 60));
        } else {
            holder.tv_time.setText("时长：" + df.format(allTagList.get(section).getLessons().get(position).getDuration() / 3600) + ":" +
                    df.format(allTagList.get(section).getLessons().get(position).getDuration() % 3600 / 60) + ":" +
                    df.format(allTagList.get(section).getLessons().get(position).getDuration() % 60));
        }

        if (isVisableType) {
            holder.lin_type.setVisibility(View.VISIBLE);
            // Reset on every badged row so a recycled holder does not keep the animation; only a
            // live lesson that has started turns it back on.
            holder.mMKLoader.setVisibility(View.GONE); //直播动画
            if (allTagList.get(section).getLessons().get(position).getForm().equals("video")) {
                //录播
                holder.tv_type.setText("录播");
                holder.lin_type.setBackgroundResource(R.drawable.course_type_background);
            } else if (allTagList.get(section).getLessons().get(position).getForm().equals("replay")) {
                //回放
                holder.tv_type.setText("回放");
                holder.lin_type.setBackgroundResource(R.drawable.course_type_replay_background);
            } else if (allTagList.get(section).getLessons().get(position).getForm().equals("live")) {
                //直播
                holder.lin_type.setBackgroundResource(R.drawable.course_type_live_background);
                // For live lessons the duration text set above is replaced by the start and end
                // times, or cleared when either one is null.
                if (allTagList.get(section).getLessons().get(position).getStartTime() != null &&
                        allTagList.get(section).getLessons().get(position).getEndTime() != null) {
                    holder.tv_time.setText(TimeUtils.times1(allTagList.get(section).getLessons().get(position).getStartTime()) + "-"
                            + TimeUtils.times2(allTagList.get(section).getLessons().get(position).getEndTime()));
                } else {
                    holder.tv_time.setText("");
                }

                // startTime is parsed as epoch milliseconds. Before that moment the badge reads
                // pending; at or after it, or with no start time, the badge reads live and shows
                // the animation.
                if (allTagList.get(section).getLessons().get(position).getStartTime() != null &&
                        System.currentTimeMillis() < Long.parseLong(allTagList.get(section).getLessons().get(position).getStartTime())) {
                    holder.tv_type.setText("待直播");
                } else {
                    //正在直播
                    holder.tv_type.setText("直播");
                    holder.mMKLoader.setVisibility(View.VISIBLE);
                }
            } else {
                // Any other form gets no badge.
                holder.lin_type.setVisibility(View.GONE);
            }
        } else {
            holder.lin_type.setVisibility(View.GONE);
        }
    }


    /**
     * 点击回调监听
     */
    public interface OnItemClickListener {
        void onItemClick(int section, int position);
    }

    /**
     * Invoked on every row click; set through setOnItemClick.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
