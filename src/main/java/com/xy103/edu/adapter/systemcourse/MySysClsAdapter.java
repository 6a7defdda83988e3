/*
 * Shows a list of MySysClsInfo rows, each with a name, a progress label, a cover image and an
 * action button whose text and background follow the percent value. The base adapter inflates each
 * row and calls ViewHolder.setData. This adapter's onBindViewHolder then attaches click listeners
 * to the button, the file text and the row layout. Each listener forwards the bound position to an
 * optional ListItemClick callback set through setCallBackItemClick.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.MySysClsInfo;

import java.util.List;

public class MySysClsAdapter extends BaseRecyclerAdapter {
    private Context mContext;
    /**
     * May stay null. Each listener reads it at click time, so a callback set after rows are bound
     * still receives their clicks.
     */
    private ListItemClick callBackItemClick;

    public MySysClsAdapter(Context context, List list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.my_sys_cls_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    /**
     * Its six view fields are filled by MySysClsAdapter$ViewHolder_ViewBinding before any setData
     * call.
     */
    public static class ViewHolder extends BaseRecyclerHolder<MySysClsInfo> {
        @BindView(R.id.tv_working)
        TextView tv_working;
        @BindView(R.id.tv_class_name)
        TextView tv_class_name;
        @BindView(R.id.btn_start)
        Button btn_start;
        @BindView(R.id.lin)
        LinearLayout lin;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_file)
        TextView tv_file;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, MySysClsInfo data) {
            // A null item changes nothing, so a recycled row keeps the text and image of its
            // previous item.
            if (data != null) {
                if (data.getName() != null) {
                    tv_class_name.setText(data.getName());
                } else {
                    tv_class_name.setText("");
                }
                tv_working.setText("已学习到" + data.getPercent() + "%");
                // Percent picks one of three labels. 0 or below gives the blue start label, 100 or
                // above gives the gray finished label, and anything in between gives the yellow
                // continue label. For 45, the text shows the progress prefix, 45 and a percent
                // sign, and the button is yellow.
                if (data.getPercent() <= 0) {
                    btn_start.setText("开始学习");
                    btn_start.setBackgroundResource(R.drawable.blue_50dp_button_background);
                } else if (data.getPercent() >= 100) {
                    btn_start.setText("已学完");
                    btn_start.setBackgroundResource(R.drawable.gray_50dp_button_background);
                } else {
                    btn_start.setText("继续学习");
                    btn_start.setBackgroundResource(R.drawable.yellow_50dp_button_background);
                }
                // A null cover path starts no image load; the row's earlier cover is cleared.
                if (data.getCoverPath() != null) {
                    Glide.with(mContext).load(data.getCoverPath()).placeholder(R.mipmap.iv_loading).into(iv);
                } else {
                    Glide.clear(iv);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerHolder holder, final int position) {
        // super runs setData first, so the texts are filled before the listeners are attached.
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // New listeners replace those from the holder's previous bind, and each one captures the
        // position passed to this call.
        viewHolder.btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackItemClick != null) {
                    callBackItemClick.onBtnClick(position);
                }
            }
        });
        viewHolder.tv_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackItemClick != null) {
                    callBackItemClick.onFileClick(position);
                }
            }
        });
        viewHolder.lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBackItemClick != null) {
                    callBackItemClick.onClick(position);
                }
            }
        });
    }

    public ListItemClick getCallBackItemClick() {
        return callBackItemClick;
    }

    public void setCallBackItemClick(ListItemClick callBackItemClick) {
        this.callBackItemClick = callBackItemClick;
    }

    public interface ListItemClick {
        void onClick(int position);

        void onBtnClick(int position);

        void onFileClick(int position);
    }
}
