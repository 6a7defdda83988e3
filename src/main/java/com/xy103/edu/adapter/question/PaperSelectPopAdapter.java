/*
 * Shows numbered paper buttons in a list and reports which position is tapped. BaseRecyclerAdapter
 * inflates paper_select_pop_item_layout, wraps it with getHolder and passes each PaperSelectInfo
 * to ViewHolder.setData. That method writes the number and enabled state, while onBindViewHolder
 * wires the tap.
 */
package com.xy103.edu.adapter.question;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.PaperSelectInfo;

import java.util.List;

public class PaperSelectPopAdapter extends BaseRecyclerAdapter {
    private Context mContext;

    public PaperSelectPopAdapter(Context mContext, List mList) {
        super(mContext, mList);
        this.mContext = mContext;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.paper_select_pop_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context mContext, View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click reports the position captured at bind time, and is ignored until
        // setCallBackItemClick has supplied a listener.
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callBackItemClick != null)
                    callBackItemClick.onClick(position);
            }
        });
    }

    private ListItemClick callBackItemClick;

    public interface ListItemClick{
        public void onClick(int position);
    }


    public ListItemClick getCallBackItemClick() {
        return callBackItemClick;
    }

    public void setCallBackItemClick(ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }


    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends BaseRecyclerHolder<PaperSelectInfo> {

        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.tv_index)
        TextView tv_index;




        public ViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void setData(Context mContext, int position, PaperSelectInfo data) {
            if (data != null) {
                // Shows the id one-based, so id 0 displays "1".
                tv_index.setText(String.valueOf(data.getId()+1));
                // Enabled only when isPaper is true; otherwise the number shows in its disabled
                // state.
                tv_index.setEnabled(data.isPaper());
            }
        }
    }
}
