// Replacement for SmartRefreshLayout 1.x's RefreshHeader (com.scwang.smartrefresh.layout), written
// for this project from its callers: only the members it and the layout use.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown above the content while it is pulled down or refreshing. */
public interface RefreshHeader {
    /** The header's view; the layout puts it above the content. */
    View getView();

    /** While the finger pulls: percent = offset / height (1 = far enough to refresh). */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** While the header moves back on its own after release. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    /** The refresh ended; returns how many ms the header stays before it goes back up. */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
