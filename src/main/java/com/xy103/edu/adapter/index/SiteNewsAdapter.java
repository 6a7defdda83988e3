/*
 * Shows site news rows from site_news_item_layout. getContentLayout and getHolder give
 * BaseRecyclerAdapter the row layout and holder type. onBindViewHolder lets the base bind run and
 * then sets a listener on the row that passes the bound position to the callback. The holder's
 * setData fills title, source and date from one SiteNewInfo.
 */
package com.xy103.edu.adapter.index;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.SiteNewInfo;

import java.util.List;

/**
 * Adapter for the site news rows: title, source and date. A tap on a row goes to the optional
 * ListItemClick.
 */
public class SiteNewsAdapter extends BaseRecyclerAdapter {
    /**
     * Stays null until setCallBackItemClick is called, and taps are ignored until then.
     */
    private ListItemClick callBackItemClick;
    private Context mContext;

    @Override
    protected int getContentLayout() {
        return R.layout.site_news_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context mContext, View view) {
        return new ViewHolder(view);
    }

    public SiteNewsAdapter(Context context, List data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Setting a new listener on each bind replaces the one left from the holder's previous
        // position.
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackItemClick != null) {
                    callBackItemClick.onClick(position);
                }
            }
        });
    }

    public static class ViewHolder extends BaseRecyclerHolder<SiteNewInfo> {
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_source)
        TextView tv_source;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, SiteNewInfo info) {
            // With null info, or with a null field, the matching views are not touched, so a
            // recycled holder keeps the earlier text.
            if (info != null) {
                if (info.getTitle() != null)
                    tv_title.setText(info.getTitle());
                // The source gets a prefix, so a source "X" shows as "来源:X". The date text is
                // shown as it comes.
                if (info.getSource() != null)
                    tv_source.setText("来源:" + info.getSource());
                if (info.getCreateTime() != null)
                    tv_time.setText(info.getCreateTime());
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
