/*
 * Shows a grid of question numbers for a report. Each cell is colored according to the type of its
 * ReportMakeQuestionInfo.CountQuestion item. onBindViewHolder only delegates to the base adapter,
 * and the row's look is set in ViewHolder.setData.
 */
package com.xy103.edu.adapter.question;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.ReportMakeQuestionInfo;

import java.util.List;

public class QuestionReportListAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    public boolean isSelect;

    public QuestionReportListAdapter(Context context, List model) {
        super(context, model);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.question_report_list_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    /**
     * Adds no listeners of its own; all binding happens in the base adapter.
     */
    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
    }

    public class ViewHolder extends BaseRecyclerHolder<ReportMakeQuestionInfo.CountQuestion> {
        @BindView(R.id.tv_index)
        TextView tv_index;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int poss, ReportMakeQuestionInfo.CountQuestion data) {
            if (data != null) {
                // The stored index starts at zero and is displayed plus one, so index 0 shows as
                // "1" and index 9 as "10".
                tv_index.setText(String.valueOf(data.getIndex() + 1));
                // Only types 0, 1 and 2 change the color and background. A cell with any other
                // type keeps the styling from its previous binding.
                if (data.getType() == 0) {
                    //置灰
                    tv_index.setTextColor(0xffB1B1B1);
                    tv_index.setBackgroundResource(R.drawable.paper_select_cc_button_background);
                } else if (data.getType() == 1) {
                    // Type 1 uses blue text on the selected-button background.
                    tv_index.setTextColor(0xff1592E6);
                    tv_index.setBackgroundResource(R.drawable.paper_select_button_background);
                } else if (data.getType() == 2) {
                    //错误
                    tv_index.setTextColor(0xffEF3434);
                    tv_index.setBackgroundResource(R.drawable.paper_error_item_text_bg);
                }

            }
        }
    }
}
