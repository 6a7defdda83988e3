// Stand-in for com.jwenfeng.library.pulltorefresh.BaseRefreshListener (jwenfeng PullToRefresh
// library, not served here).
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {
    /** The user pulled the list down. */
    void refresh();

    /** The user reached the end of the list. */
    void loadMore();
}
