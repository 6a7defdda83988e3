package com.xy103.edu.widget.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter over groups of children. Each row is one child; the groups follow the order of the
 * titles list, and a GroupItemDecoration draws each group's title above its first row.
 *
 * @param <Parent> the group key, also its title
 * @param <Child>  the row item
 */
public abstract class GroupRecyclerAdapter<Parent, Child> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected LayoutInflater mInflater;
    private LinkedHashMap<Parent, List<Child>> mGroups = new LinkedHashMap<>();
    private List<Parent> mGroupTitles = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all groups and redraws the list. A title with no list, or a null list, is an empty
     * group.
     */
    protected void resetGroups(LinkedHashMap<Parent, List<Child>> groups, List<Parent> titles) {
        mGroups = groups;
        mGroupTitles = titles;
        notifyDataSetChanged();
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Child item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Parent title : mGroupTitles) {
            count += groupSize(title);
        }
        return count;
    }

    /**
     * The child shown at the adapter position.
     */
    public Child getItem(int position) {
        for (Parent title : mGroupTitles) {
            int size = groupSize(title);
            if (position < size) {
                return mGroups.get(title).get(position);
            }
            position -= size;
        }
        return null;
    }

    /**
     * The title of the group holding the adapter position, or null past the end.
     */
    Parent getGroupTitle(int position) {
        for (Parent title : mGroupTitles) {
            int size = groupSize(title);
            if (position < size) {
                return title;
            }
            position -= size;
        }
        return null;
    }

    /**
     * True when the position is the first row of its group.
     */
    boolean isGroupStart(int position) {
        for (Parent title : mGroupTitles) {
            int size = groupSize(title);
            if (position < size) {
                return position == 0;
            }
            position -= size;
        }
        return false;
    }

    private int groupSize(Parent title) {
        List<Child> children = mGroups.get(title);
        return children == null ? 0 : children.size();
    }
}
