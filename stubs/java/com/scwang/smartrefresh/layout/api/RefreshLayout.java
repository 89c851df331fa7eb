// Replacement for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout), written
// for this project from its callers: only the members it uses.
package com.scwang.smartrefresh.layout.api;

/** What listeners are handed: the layout that is refreshing. */
public interface RefreshLayout {
    void setRefreshHeader(RefreshHeader header);

    RefreshHeader getRefreshHeader();

    void setEnableRefresh(boolean enabled);

    boolean isEnableRefresh();

    boolean isRefreshing();

    /** Starts a refresh as if the user had pulled: the header shows and the listeners are told. */
    boolean autoRefresh();

    /** Ends the refresh in progress; the header goes back up. */
    void finishRefresh();
}
