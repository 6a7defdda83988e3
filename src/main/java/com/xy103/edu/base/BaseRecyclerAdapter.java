/*
 * Shared RecyclerView adapter. Subclasses supply a layout id and a holder factory. The base
 * inflates the layout, binds the holder's annotated views, then passes each list item to the
 * holder's setData.
 */
package com.xy103.edu.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
	private Context mContext;
	private List<T> list;
	public BaseRecyclerAdapter(Context context, List<T> list){
		this.list = list;
		this.mContext = context;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no bind ever reaches list.get.
		return list == null ? 0 : list.size();
	}

	@Override
	public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(getContentLayout(), parent, false);
		BaseRecyclerHolder holder = getHolder(mContext, view);
		// Binding runs after getHolder returns, so holder constructors cannot use the annotated
		// view fields.
		ButterKnife.bind(holder, view);
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
		holder.setData(mContext, position, list.get(position));
	}

	protected abstract BaseRecyclerHolder getHolder(Context context, View v);

	protected abstract int getContentLayout();
}
