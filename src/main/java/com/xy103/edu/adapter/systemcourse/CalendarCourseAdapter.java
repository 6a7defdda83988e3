/*
 * Shows course sessions in a grouped list where every item sits in a single group. setData wraps
 * the list into that group and hands it to resetGroups. Each row shows a description built from
 * class, chapter and lesson names, plus a type label. The row's time field shows a duration for
 * recorded and replay items, or a start time for live items, depending on getForm.
 */
package com.xy103.edu.adapter.systemcourse;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xy103.edu.R;
import com.xy103.edu.bean.CalendarCourseInfo;
import com.xy103.edu.widget.group.GroupRecyclerAdapter;
import com.xy103.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CalendarCourseAdapter extends GroupRecyclerAdapter<String, CalendarCourseInfo> {

    /**
     * Pads each number to at least two digits: 5 becomes "05", while 125 stays "125".
     */
    DecimalFormat df = new DecimalFormat("00");

    public CalendarCourseAdapter(Context context) {
        super(context);
    }

    public void setData(List<CalendarCourseInfo> contents) {

        LinkedHashMap<String, List<CalendarCourseInfo>> groups = new LinkedHashMap<>();
        List<String> stringList = new ArrayList<>();

        // All items go into one group, and the list of group keys holds that same single key, so
        // resetGroups receives matching keys and groups.
        groups.put("", contents);
        stringList.add("");
        resetGroups(groups, stringList);

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(mInflater.inflate(R.layout.item_list_article, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, CalendarCourseInfo item, int position) {
        ArticleViewHolder h = (ArticleViewHolder) holder;

        // Missing parts are skipped, but each later part keeps its own separator. For example, a
        // null class name with chapter "C2" and name "N" gives "-C2\nN".
        String desc = "";
        if (item.getClsName() != null) {
            desc += item.getClsName();
        }
        if (item.getChapterName() != null) {
            desc += "-" + item.getChapterName();
        }
        if (item.getName() != null) {
            desc += "\n" + item.getName();
        }

        h.tv_desc.setText(desc);

        Log.d("", "dbg,name:" + item.toString());

        // The value of form selects the label, the label background and how the time line is
        // built.
        if (item.getForm().equals("video")) {
            h.tv_type.setText("录播");
            h.tv_type.setBackgroundResource(R.drawable.course_type_background);
            // The duration is split into hours, minutes and seconds, treating it as seconds. With
            // whole numbers, 125 has zero hours and shows "时长：02:05", while 3725 shows
            // "时长：01:02:05".
            if (df.format(item.getDuration() / 3600).equals("00")) {
                h.tv_time.setText("时长：" + df.format((item.getDuration() % 3600) / 60) + ":" + df.format(item.getDuration() % 60));
            } else {
                h.tv_time.setText("时长：" + df.format(item.getDuration() / 3600) + ":" + df.format((item.getDuration() % 3600) / 60) + ":" + df.format(item.getDuration() % 60));
            }

        } else if (item.getForm().equals("replay")) {
            // Replay items use the same duration format as recorded items, with a different label
            // and background.
            h.tv_type.setText("回放");
            h.tv_type.setBackgroundResource(R.drawable.course_type_replay_background);
            if (df.format(item.getDuration() / 3600).equals("00")) {
                h.tv_time.setText("时长：" + df.format((item.getDuration() % 3600) / 60) + ":" + df.format(item.getDuration() % 60));
            } else {
                h.tv_time.setText("时长：" + df.format(item.getDuration() / 3600) + ":" + df.format((item.getDuration() % 3600) / 60) + ":" + df.format(item.getDuration() % 60));
            }
        } else if (item.getForm().equals("live")) {
            // The start time is displayed through TimeUtils.times1, or cleared when it is null.
            h.tv_type.setBackgroundResource(R.drawable.course_type_live_background);
            if (item.getStartTime() != null)
                h.tv_time.setText(TimeUtils.times1(item.getStartTime()));
            else
                h.tv_time.setText("");
            // The start time is parsed as epoch milliseconds and compared with the current clock.
            // A future start gives "待直播", while a past or null start gives "直播". A non-numeric
            // value makes Long.parseLong throw NumberFormatException.
            if (item.getStartTime() != null && System.currentTimeMillis() < Long.parseLong(item.getStartTime())) {
                h.tv_type.setText("待直播");
            } else {
                h.tv_type.setText("直播");
            }
        } else {
            // Any other form only logs the item, so the type label and time text keep their values
            // from the row's previous binding.
            Log.d("", "dbg,elseelseelseelseelseelsename:" + item.toString());
        }


    }

    /**
     * Looks up its three views once, when the holder is created, and reuses them on every bind.
     */
    private static class ArticleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_desc;
        private TextView tv_time;
        private TextView tv_type;

        private ArticleViewHolder(View itemView) {
            super(itemView);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_type = itemView.findViewById(R.id.tv_type);
        }
    }
}
