// Replacement for BaseRecyclerViewAdapterHelper 2.x's OnItemSwipeListener (com.chad.library), written
// for this project from its callers. Positions are data positions (without header rows).
package com.chad.library.adapter.base.listener;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /** The swiped row was let go, whether or not it was swiped away. */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /** The row was swiped away; the adapter removes its item after this. */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
