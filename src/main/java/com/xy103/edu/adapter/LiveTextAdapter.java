/*
 * Renders live-class chat messages as rows inflated from chat_text_item_layout. onBindViewHolder
 * reads the message at the row's position straight from the shared list, so any change to that
 * list needs a matching notify call before the view asks for the row again.
 */
package com.xy103.edu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.xy103.edu.R;

import java.util.List;

/**
 * Chat of a live lesson: sender name and text of each message. The list is held by reference, so
 * the activity appends to it and notifies.
 */
public class LiveTextAdapter extends RecyclerView.Adapter<LiveTextAdapter.TextViewHolder> {
    private Context mContext;
    private List<IMessageModel> list;

    public LiveTextAdapter(Context context, List<IMessageModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(LayoutInflater.from(mContext).inflate(R.layout.chat_text_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TextViewHolder holder, int position) {
        IMessageModel message = list.get(position);
        // A message with no sender shows an empty name. Otherwise a colon is added to the name, so
        // "teacher" shows as "teacher:".
        holder.tv_name.setText(message.getFrom() == null ? "" : message.getFrom().getName() + ":");
        holder.tv_content.setText(message.getContent());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view draws no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Finds the two text views once for each inflated row, so binding does not search the layout
     * again.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_content;

        TextViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }
}
