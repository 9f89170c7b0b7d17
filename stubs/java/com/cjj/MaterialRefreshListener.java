// Stand-in for the MaterialRefreshLayout library's listener (com.cjj), written from the app's callers.
package com.cjj;

/**
 * 下拉刷新 / 上拉加载回调
 */
public interface MaterialRefreshListener {

    /** The user pulled down at the top of the list, or autoRefresh() ran. */
    void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** The user pulled up at the end of the list while load-more is on. */
    void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}
