// Stand-in for com.jwenfeng.library.pulltorefresh.PullToRefreshLayout (jwenfeng PullToRefresh
// library, not served here). It is the support library's SwipeRefreshLayout: pulling down calls
// refresh(); reaching the end of its list (the first RecyclerView or ListView inside it), by a fling
// or by dragging up at the end, calls loadMore() once until finishLoadMore().
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class PullToRefreshLayout extends SwipeRefreshLayout {
    private BaseRefreshListener refreshListener;
    private boolean canLoadMore = true;
    private boolean loading;
    private View list;
    private float downY;
    private boolean dragArmed;
    private boolean refreshStarted;
    private final int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(BaseRefreshListener listener) {
        refreshListener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
    }

    /** Ends the refresh animation; does nothing when no refresh is running. */
    public void finishRefresh() {
        setRefreshing(false);
        refreshStarted = false;
    }

    /** Calls refresh() once per pull: on release past the trigger, not only when the spinner's animation ends. */
    private void startRefresh() {
        if (!refreshStarted && refreshListener != null) {
            refreshStarted = true;
            refreshListener.refresh();
        }
    }

    /** Ends a load-more, so that the next reach of the list's end loads again. */
    public void finishLoadMore() {
        loading = false;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (list == null) {
            list = findList(this);
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean canChildScrollUp() {
        return list != null ? list.canScrollVertically(-1) : super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragArmed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragArmed && downY - ev.getY() > touchSlop && list != null && !list.canScrollVertically(1)) {
                    dragArmed = false;
                    loadMore();
                }
                break;
        }
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        if (!wasRefreshing && isRefreshing()) {
            refreshStarted = false;
            startRefresh();
        }
        return handled;
    }

    private void loadMore() {
        if (refreshListener == null || !canLoadMore || loading || isRefreshing()) {
            return;
        }
        loading = true;
        refreshListener.loadMore();
    }

    private static View findList(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
