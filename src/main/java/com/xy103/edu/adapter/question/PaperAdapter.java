/*
 * Fills BaseQuickAdapter rows for ChapterPaper items, each showing the paper name and an action
 * label chosen by its solve type.
 */
package com.xy103.edu.adapter.question;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xy103.edu.R;
import com.xy103.edu.bean.ChapterConnectionInfo;

import java.util.List;

public class PaperAdapter extends BaseQuickAdapter<ChapterConnectionInfo.ChapterPaper,BaseViewHolder> {
    private Context mContext;

    public PaperAdapter(@LayoutRes int layoutResId, @Nullable List<ChapterConnectionInfo.ChapterPaper> data,Context mContext) {
        super(layoutResId, data);
        this.mContext=mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChapterConnectionInfo.ChapterPaper item) {

        Log.d("","dev,itemm:"+item.toString());
        // Marks each holder as not recyclable, so its views are not reused for another item.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_desc,item.getPaperName());


        // Shown first because the final branch hides it for unknown solve types.
        helper.setVisible(R.id.tv_type,true);
        // "start" and "show" share the blue "开始做题" label, "continue" gets "继续做题", and anything
        // else hides tv_type.
        if (item.getSolveType().equals("start")) {
            helper.setText(R.id.tv_type,"开始做题");
            helper.setBackgroundRes(R.id.tv_type,R.drawable.blue_button_background);
        } else if (item.getSolveType().equals("show")) {
            helper.setText(R.id.tv_type,"开始做题");
            helper.setBackgroundRes(R.id.tv_type,R.drawable.blue_button_background);
        } else if (item.getSolveType().equals("continue")) {
            helper.setText(R.id.tv_type,"继续做题");
            helper.setBackgroundRes(R.id.tv_type,R.drawable.button_ff7_background);
        } else {
            helper.setVisible(R.id.tv_type,false);
        }

        helper.getView(R.id.tv_desc).setSelected(true);

    }
}
