// Replacement for SmartRefreshLayout 1.x's RefreshState (com.scwang.smartrefresh.layout), written
// for this project from its callers: only the states this replacement passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    /** Resting, nothing pulled. */
    None,
    /** Pulled down less than the header height: letting go springs back. */
    PullDownToRefresh,
    /** Pulled down past the header height: letting go refreshes. */
    ReleaseToRefresh,
    /** Refreshing: the listener has been told and finishRefresh() is awaited. */
    Refreshing,
    /** finishRefresh() was called; the header is on its way back up. */
    RefreshFinish
}
