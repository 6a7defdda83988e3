/*
 * Fills rows of a question list. Each row shows a question title and an answer input field, plus
 * an analysis and exam-point section when the item asks for it. ViewHolder.setData renders one
 * MakeQuestionInfo.QuCaseTypes item. After the base adapter's binding, onBindViewHolder attaches a
 * click listener and a text watcher to the row. Both report through the single ListItemClick
 * callback set with setCallBackItemClick.
 */
package com.xy103.edu.adapter.question;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.MakeQuestionInfo;

import java.util.List;

public class QuestionAnalysisAdapter extends BaseRecyclerAdapter {

    private Context mContext;
    /**
     * Stays null until setCallBackItemClick is called, and every click or text event is dropped
     * while it is null.
     */
    private QuestionAnalysisAdapter.ListItemClick callBackItemClick;

    public QuestionAnalysisAdapter(Context context, List model) {
        super(context, model);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.make_question_analysis_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Setting a listener replaces the one from the row's previous bind, so a recycled row
        // reports only the position captured at its latest bind.
        viewHolder.tv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackItemClick != null) {
                    callBackItemClick.onClick(position);
                }
            }
        });
        // Every text change is forwarded, including one made by setText, with the position
        // captured at bind. The watcher of an earlier bind is removed, so a rebound row reports
        // only its new position.
        viewHolder.et_content.removeTextChangedListener(viewHolder.watcher);
        viewHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (callBackItemClick != null) {
                    callBackItemClick.onTextChanged(charSequence.toString(), position);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        viewHolder.et_content.addTextChangedListener(viewHolder.watcher);

    }

    public static class ViewHolder extends BaseRecyclerHolder<MakeQuestionInfo.QuCaseTypes> {
        @BindView(R.id.lin_check)
        LinearLayout lin_check;
        @BindView(R.id.tv_question_title)
        TextView tv_question_title;

        @BindView(R.id.et_content)
        EditText et_content;
        @BindView(R.id.tv_analysis)
        TextView tv_analysis;
        @BindView(R.id.tv_examPoints)
        TextView tv_examPoints;
        @BindView(R.id.tv_check)
        TextView tv_check;
        /**
         * The watcher added at the last bind, kept so that the next bind can remove it. It is null
         * before the row is bound for the first time.
         */
        TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int poss, MakeQuestionInfo.QuCaseTypes data) {
            // A null item, or a null title, leaves the views showing whatever text they already
            // held.
            if (data != null) {
                if (data.getTitle() != null) {
                    tv_question_title.setText(Html.fromHtml(data.getTitle()));
                }
                // The analysis block appears only when isVisableAnalysis is true. Inside it, the
                // analysis line is hidden only when the analysis is null, and the exam-point line
                // is hidden when the list is null or empty.
                if (data.isVisableAnalysis()) {
                    lin_check.setVisibility(View.VISIBLE);
                    if (data.getAnalysis() != null) {
                        tv_analysis.setVisibility(View.VISIBLE);
                        // Concatenating the Spanned result from Html.fromHtml with a String calls
                        // its toString, so the tags are removed and only plain text follows the
                        // prefix.
                        tv_analysis.setText("解析：" + Html.fromHtml(data.getAnalysis()));
                    } else {
                        tv_analysis.setVisibility(View.GONE);
                    }
                    if (data.getExamPoints() != null && data.getExamPoints().size() > 0) {
                        tv_examPoints.setVisibility(View.VISIBLE);
                        // The points are joined with commas and no spaces, so the points "A" and
                        // "B" give "考点：A,B".
                        tv_examPoints.setText("考点：" + String.join(",", data.getExamPoints()));
                    } else {
                        tv_examPoints.setVisibility(View.GONE);
                    }
                } else {
                    lin_check.setVisibility(View.GONE);
                }
            }
        }
    }

    public QuestionAnalysisAdapter.ListItemClick getCallBackItemClick() {
        return callBackItemClick;
    }

    public void setCallBackItemClick(QuestionAnalysisAdapter.ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }

    /**
     * onClick fires when the check view is tapped. onTextChanged fires on every change to the
     * answer field and carries the field's full current text, not just the changed part.
     */
    public interface ListItemClick {
        public void onClick(int potion);

        public void onTextChanged(String value, int potion);
    }
}
