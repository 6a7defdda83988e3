/*
 * Shows teacher rows. getHolder wraps each teacher_item_layout row in a ViewHolder whose setData
 * fills the row from one TeacherInfo.Teacher. It sets the name, a one-line summary of score,
 * student count and lesson count, the introduction, and a rounded avatar. A null teacher leaves
 * the row as it was.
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
import com.xy103.edu.bean.TeacherInfo;
import com.xy103.edu.glide.GlideRoundTransform;

import java.util.List;

/**
 * Teachers of a class: avatar, name, figures and introduction. Rows are not clickable.
 */
public class TeacherItemAdapter extends BaseRecyclerAdapter {
    private Context mContext;

    public TeacherItemAdapter(Context context, List list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.teacher_item_layout;
    }

    @Override
    protected BaseRecyclerHolder getHolder(Context context, View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseRecyclerHolder<TeacherInfo.Teacher> {
        @BindView(R.id.iv_head)
        ImageView iv_head;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_info)
        TextView tv_info;
        @BindView(R.id.tv_introduction)
        TextView tv_introduction;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(Context mContext, int position, TeacherInfo.Teacher data) {
            if (data != null) {
                if (data.getName() != null) {
                    tv_name.setText(data.getName());
                }
                // The three figures are appended as they come. A score of 4.5 with 120 students
                // and 36 lessons gives "评分:4.5  学员:120人  授课:36节".
                tv_info.setText("评分:" + data.getScore() + "  学员:" + data.getStudentCount() + "人  授课:" + data.getTeachingAmount() + "节");
                if (data.getIntroduction() != null) {
                    tv_introduction.setText(data.getIntroduction());
                }
                // Unlike the text fields, the avatar load runs even when the path is null. The
                // default head icon is shown while the load is pending.
                Glide.with(mContext)
                        .load(data.getAvatarPath())
                        .transform(new GlideRoundTransform(mContext, 50))
                        .placeholder(R.mipmap.default_head_icon)
                        .into(iv_head);
            }
        }
    }
}
