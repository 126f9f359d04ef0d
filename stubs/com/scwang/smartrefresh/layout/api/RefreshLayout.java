/* Stand-in for the SmartRefreshLayout library (not served here): its RefreshLayout interface, the members in use. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Starts a refresh and tells the listener; false while a refresh or load-more is running. */
    boolean autoRefresh();

    /** Starts a load-more and tells the listener; false while a refresh or load-more is running. */
    boolean autoLoadMore();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    boolean isRefreshing();

    boolean isLoading();
}
