/*
 * Shows collected questions from my_question_list_item_layout. getContentLayout and getHolder give
 * BaseRecyclerAdapter the row layout and holder type. onBindViewHolder lets the base bind run and
 * then attaches a lambda that passes the bound position to the callback. The holder's setData
 * fills title, source and time from one MyQuestionListInfo.
 */
package com.xy103.edu.adapter.question;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.MyQuestionListInfo;

import java.util.List;

/**
 * Collected questions: the question text (HTML), the paper it comes from and the time it was
 * collected. A tap goes to the optional ListItemClick.
 */
public class MyQuestionListItemAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * Stays null until setCallBackItemClick is called, and taps are ignored until then.
     */
    private ListItemClick callBackItemClick;

    public MyQuestionListItemAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_question_list_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The lambda captures the position of this bind. Rebinding the holder sets a new listener
        // in its place.
        viewHolder.lin.setOnClickListener(v -> {
            if (callBackItemClick != null) {
                callBackItemClick.onClick(position);
            }
        });
    }

    public static class ViewHolder extends BaseRecyclerHolder<MyQuestionListInfo> {
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_paper)
        TextView tv_paper;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, MyQuestionListInfo data) {
            // With null data nothing is changed, so a recycled holder keeps the text of the row it
            // showed before.
            if (data != null) {
                // The question title is HTML; without one the paper name stands in.
                if (data.getQuTitle() != null) {
                    // Html.fromHtml turns the markup into styled text, so tags show as formatting
                    // and not as literal characters.
                    tv_title.setText(Html.fromHtml(data.getQuTitle()));
                } else if (data.getPaperName() != null) {
                    tv_title.setText(data.getPaperName());
                }
                // When there is no question title but there is a paper name, that name shows both
                // as the title and in the "来源:" line.
                if (data.getPaperName() != null) {
                    tv_paper.setText("来源:" + data.getPaperName());
                }
                // The time text is shown as it comes, with no formatting.
                if (data.getCreateTime() != null) {
                    tv_time.setText(data.getCreateTime());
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
     * Receives the adapter position of a tapped row.
     */
    public interface ListItemClick {
        public void onClick(int position);
    }
}
