/*
 * Lists subjects by name in a BaseQuickAdapter. convert writes each SubjectInfo's name into the
 * row's tv_text view.
 */
package com.xy103.edu.adapter.question;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xy103.edu.R;
import com.xy103.edu.bean.SubjectInfo;

import java.util.List;

public class SubjectTypeSelectListAdapter extends BaseQuickAdapter<SubjectInfo, BaseViewHolder> {
    private Context mContext;


    public SubjectTypeSelectListAdapter(@LayoutRes int layoutResId, @Nullable List<SubjectInfo> data, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectInfo item) {
        // Marking the holder as not recyclable means RecyclerView never reuses this row for
        // another item, so each row keeps its own views.
        helper.setIsRecyclable(false);
        // The name is set as given. A null name reaches setText unchanged.
        helper.setText(R.id.tv_text, item.getName());
    }
}
