/*
 * Row holder base. The adapter calls setData with its context, the row position and the item at
 * that position.
 */
package com.xy103.edu.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder{
	public BaseRecyclerHolder(View itemView) {
		super(itemView);
	}

	public abstract void setData(Context mContext, int position, T data);
}
