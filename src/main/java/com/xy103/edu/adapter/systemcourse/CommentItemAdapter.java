/*
 * Shows the comments of a class from comment_item_layout. getContentLayout and getHolder give
 * BaseRecyclerAdapter the row layout and holder type. The holder's setData fills the text fields
 * of one CommentInfo.Comment and loads the avatar with a rounded transform. No listener is
 * attached, so rows do nothing when tapped.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.xy103.edu.R;
import com.xy103.edu.base.BaseRecyclerAdapter;
import com.xy103.edu.base.BaseRecyclerHolder;
import com.xy103.edu.bean.CommentInfo;
import com.xy103.edu.glide.GlideRoundTransform;

import java.util.List;

/**
 * Comments of a class: avatar, nickname, score, time and text. Rows are not clickable.
 */
public class CommentItemAdapter extends BaseRecyclerAdapter {
    private Context mContext;

    public CommentItemAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.comment_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    /**
     * Static because it needs nothing from the adapter; the context arrives as a setData
     * parameter.
     */
    public static class ViewHolder extends BaseRecyclerHolder<CommentInfo.Comment> {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_score)
        TextView tv_score;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, CommentInfo.Comment data) {
            // With null data nothing is changed, and a null text field leaves its view as it was
            // on a recycled holder.
            if (data != null) {
                if (data.getNickName() != null) {
                    tv_name.setText(data.getNickName());
                }
                if (data.getScore() != null) {
                    // The score gets a unit suffix, so a score of 5 shows as "5分".
                    tv_score.setText(data.getScore() + "分");
                }
                if (data.getCreateTime() != null) {
                    tv_time.setText(data.getCreateTime());
                }
                if (data.getContent() != null) {
                    tv_content.setText(data.getContent());
                }
                // Unlike the text fields, the avatar is loaded on every bind, whether or not a
                // path is present. It is drawn rounded through GlideRoundTransform, with
                // default_head_icon shown until it loads.
                Glide.with(mContext)
                        .load(data.getAvatarPath())
                        .transform(new GlideRoundTransform(mContext, 50))
                        .placeholder(R.mipmap.default_head_icon)
                        .into(iv_head);
            }
        }
    }
}
