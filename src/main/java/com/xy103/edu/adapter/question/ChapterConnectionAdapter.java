/*
 * Shows chapters as collapsible sections, each a header row followed by its papers, and reports
 * taps on a paper's action button. setData stores the chapter list and opens the first section.
 * The sectioned base adapter then asks getSectionCount and getItemCountForSection how many rows to
 * build. A header tap flips that section's flag in mBooleanMap and redraws everything. The item
 * count then drops to zero or returns to the full paper count.
 */
package com.xy103.edu.adapter.question;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xy103.edu.R;
import com.xy103.edu.adapter.freecourse.catalogue.HeaderHolder;
import com.xy103.edu.adapter.freecourse.catalogue.SectionedRecyclerViewAdapter;
import com.xy103.edu.bean.ChapterConnectionInfo;
import com.xy103.edu.utils.HotelUtils;

import java.util.ArrayList;

public class ChapterConnectionAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, ChapterConnectionHolder, RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Maps section index to expanded. Sections never toggled read false, so they start collapsed.
     */
    private SparseBooleanArray mBooleanMap;
    /**
     * Public and read by every count and bind method here, so it must be set through setData
     * before the list is laid out.
     */
    public ArrayList<ChapterConnectionInfo> allTagList;
    private   OnItemClickListener onItemClickListener;

    public ChapterConnectionAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBooleanMap = new SparseBooleanArray();
    }

    public void setData(ArrayList<ChapterConnectionInfo> mAllTagList) {
        allTagList = mAllTagList;
        // Marks section 0 as expanded on every setData call, even if the user had collapsed it.
        mBooleanMap.put(0, true);
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // No sections when the list fails HotelUtils.isEmpty.
        return HotelUtils.isEmpty(allTagList) ? 0 : allTagList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Starts from the paper count and overrides it below. With 5 papers, a collapsed section
        // gives 0 and an expanded one gives 5.
        int len = allTagList.get(section).getChapterPapers().size();
        if (len >= 1 && !mBooleanMap.get(section)) {
            len = 0;
        }
        // Restores the full count for section 0 while it is expanded, which the first check
        // already leaves unchanged.
        if (section == 0 && mBooleanMap.get(section)) {
            len = allTagList.get(section).getChapterPapers().size();
        }

        // Forces 0 when HotelUtils.isEmpty reports the paper list as empty.
        if (HotelUtils.isEmpty(allTagList.get(section).getChapterPapers())) {
            len = 0;
        }
        return (len);
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return (false);
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return (new HeaderHolder(mInflater.inflate(R.layout.head_item_catalogue_title, parent, false)));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ChapterConnectionHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return (new ChapterConnectionHolder(mInflater.inflate(R.layout.item_chapter_connection_title, parent, false)));
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderHolder holder, final int section) {
        // Tapping a header flips its flag. notifyDataSetChanged makes the base adapter recount
        // rows, which expands or collapses the section.
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOpen = mBooleanMap.get(section);
                mBooleanMap.put(section, !isOpen);
                notifyDataSetChanged();
            }
        });
        holder.titleView.setText((allTagList.get(section).getArticleName()+allTagList.get(section).getChapterName()));
        // The down arrow marks an expanded section and the up arrow a collapsed one.
        holder.openView.setBackgroundResource(mBooleanMap.get(section) ? R.mipmap.arrow_down : R.mipmap.arrow_up);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(ChapterConnectionHolder holder, final int section, final int position) {
        holder.descView.setText(allTagList.get(section).getChapterPapers().get(position).getSectionName());
        holder.descView.setSelected(true);


        holder.tv_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the section and the paper's index within it, as captured at bind time.
                onItemClickListener.onItemClick(section,position);

            }
        });


        // Visibility is reset first because recycled holders may have been hidden by the last
        // branch.
        holder.tv_type.setVisibility(View.VISIBLE);
        // "start" and "show" both read "开始做题" (start) in blue, and "continue" reads "继续做题"
        // (continue). Any other solve type hides the button.
        if (allTagList.get(section).getChapterPapers().get(position).getSolveType().equals("start")) {
            holder.tv_type.setText("开始做题");
            holder.tv_type.setBackgroundResource(R.drawable.blue_button_background);
        } else if (allTagList.get(section).getChapterPapers().get(position).getSolveType().equals("show")) {
            holder.tv_type.setText("开始做题");
            holder.tv_type.setBackgroundResource(R.drawable.blue_button_background);
        } else if (allTagList.get(section).getChapterPapers().get(position).getSolveType().equals("continue")) {
            holder.tv_type.setText("继续做题");
            holder.tv_type.setBackgroundResource(R.drawable.button_ff7_background);
        } else {
            holder.tv_type.setVisibility(View.GONE);
        }
    }


    public void setOnItemClick (OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener
    {
        public void onItemClick(int section,int position);
    }
}
