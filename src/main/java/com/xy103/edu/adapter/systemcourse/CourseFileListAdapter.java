/*
 * Lists course files with a size, a name, a cover image and, in selection mode, a selected or
 * unselected mark. CourseFileListInfo items are rendered by the inner ViewHolder, which reads the
 * adapter's isSelect flag at bind time. Taps on a row go to the ListItemClick set with
 * setCallBackItemClick, carrying the position captured at the row's last bind.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.CourseFileListInfo;
import com.xy103.utils.DeviceUtils;

import java.util.List;

public class CourseFileListAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    private ListItemClick callBackItemClick;
    /**
     * Turns selection mode on or off. The flag is read only when a row binds, so changing it
     * affects rows only as they are bound again.
     */
    public boolean isSelect;

    public CourseFileListAdapter(Context context, List model) {
        super(context, model);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.course_file_list_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The whole row container takes the click, and the listener from the row's previous bind
        // is replaced, so the reported position is the latest one.
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackItemClick != null) {
                    callBackItemClick.onClick(position);
                }
            }
        });
    }

    /**
     * Declared as a non-static inner class so that setData can read the adapter's isSelect field.
     */
    public class ViewHolder extends BaseRecyclerHolder<CourseFileListInfo> {
        @BindView(R.id.lin)
        RelativeLayout lin;
        @BindView(R.id.tv_size)
        TextView tv_size;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.iv_cover)
        ImageView iv_cover;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, CourseFileListInfo data) {
            if (data != null) {
                // The size is always rewritten. A null name or a null cover path leaves the text
                // or image from an earlier binding in place.
                tv_size.setText(DeviceUtils.getPrintSize(data.getFileSize()));
                if (data.getName() != null) {
                    tv_name.setText(data.getName());
                }
                if (data.getCoverPath() != null) {
                    // Glide shows the loading placeholder until the cover loads into iv_cover.
                    Glide.with(mContext)
                            .load(data.getCoverPath())
                            .placeholder(R.mipmap.iv_loading)
                            .into(iv_cover);
                }
                // In selection mode the mark is visible and shows the item's own selected state.
                // Outside selection mode it is hidden.
                if (isSelect) {
                    iv_select.setVisibility(View.VISIBLE);
                    if (data.isSelect()) {
                        iv_select.setImageResource(R.mipmap.select_ok_icon);
                    } else {
                        iv_select.setImageResource(R.mipmap.select_no_icon);
                    }
                } else {
                    iv_select.setVisibility(View.GONE);
                }
            }
        }
    }

    public ListItemClick getCallBackItemClick() {
        return callBackItemClick;
    }

    public void setCallBackItemClick(ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface ListItemClick {
        public void onClick(int position);
    }
}
