/*
 * Draws the options of one choice question from select_question_item_layout. getContentLayout and
 * getHolder give BaseRecyclerAdapter the row layout and holder type. onBindViewHolder lets the
 * base bind run and then attaches a listener that passes the tapped position to the callback. The
 * holder's setData reads each QuestionSelectInfo's isSelect flag to choose colors, so the look
 * follows the data at the last bind.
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
import com.xy103.edu.bean.QuestionSelectInfo;

import java.util.List;

/**
 * Options of a choice question: the letter and the option text (HTML). A selected option shows
 * its letter on blue. The caller toggles the selection and notifies; this adapter only draws it.
 */
public class SelectQuestionAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * Stays null until setCallBackItemClick is called, and taps are ignored until then.
     */
    private ListItemClick callBackItemClick;

    public SelectQuestionAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.select_question_item_layout;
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

    public static class ViewHolder extends BaseRecyclerHolder<QuestionSelectInfo> {
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_choice)
        TextView tv_choice;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, QuestionSelectInfo data) {
            // With null data nothing is changed, so a recycled holder keeps the previous option's
            // look.
            if (data != null) {
                if (data.getName() != null) {
                    tv_name.setText(data.getName());
                }
                if (data.getChoice() != null) {
                    // The option text is HTML, so Html.fromHtml turns its tags into formatting.
                    tv_choice.setText(Html.fromHtml(data.getChoice()));
                }
                // Both branches set the text colors and the background, so a recycled holder never
                // keeps the selected or unselected look of the row it showed before.
                if (data.isSelect()) {
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.color_419));
                    tv_name.setBackgroundResource(R.drawable.paper_select_button_background);
                    tv_choice.setTextColor(mContext.getResources().getColor(R.color.color_419));
                } else {
                    tv_name.setTextColor(mContext.getResources().getColor(R.color.color_33));
                    tv_name.setBackgroundResource(R.drawable.paper_select_cc_button_background);
                    tv_choice.setTextColor(mContext.getResources().getColor(R.color.color_33));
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
     * Receives the adapter position of a tapped option.
     */
    public interface ListItemClick {
        public void onClick(int position);
    }
}
